// Stand-in for the chart library's BarEntry (the app's chart package is not served).
package com.valvatix.supportuser01.bigsunworld.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
