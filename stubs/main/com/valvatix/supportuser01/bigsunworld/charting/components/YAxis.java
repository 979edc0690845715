// Stand-in for the chart library's y axis (the app's chart package is not served); spacing
// settings are ignored.
package com.valvatix.supportuser01.bigsunworld.charting.components;

public class YAxis extends AxisBase {

    public void setSpaceTop(float percent) { }
    public void setMinWidth(float width) { }
}
