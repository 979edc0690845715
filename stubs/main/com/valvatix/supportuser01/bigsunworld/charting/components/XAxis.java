// Stand-in for the chart library's x axis (the app's chart package is not served).
package com.valvatix.supportuser01.bigsunworld.charting.components;

public class XAxis extends AxisBase {
}
