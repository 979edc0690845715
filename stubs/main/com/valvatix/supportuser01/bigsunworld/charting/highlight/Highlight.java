// Stand-in for the chart library's Highlight (the app's chart package is not served); only its
// type is used.
package com.valvatix.supportuser01.bigsunworld.charting.highlight;

public class Highlight {
}
