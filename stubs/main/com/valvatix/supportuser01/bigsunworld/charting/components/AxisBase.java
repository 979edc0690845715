// Stand-in for the chart library's axis base (the app's chart package is not served). The stand-in
// draws with the range and formatter and ignores the other settings.
package com.valvatix.supportuser01.bigsunworld.charting.components;

import android.graphics.Typeface;

import com.valvatix.supportuser01.bigsunworld.charting.formatter.AxisValueFormatter;

public class AxisBase {

    private float axisMin;
    private float axisMax;
    private AxisValueFormatter valueFormatter;

    public void setAxisMinValue(float min) {
        axisMin = min;
    }

    public void setAxisMaxValue(float max) {
        axisMax = max;
    }

    public float getAxisMinimum() {
        return axisMin;
    }

    public float getAxisMaximum() {
        return axisMax;
    }

    public void setValueFormatter(AxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public AxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setTypeface(Typeface typeface) { }
    public void setEnabled(boolean enabled) { }
    public void setGranularity(float granularity) { }
    public void setCenterAxisLabels(boolean center) { }
    public void setDrawGridLines(boolean draw) { }
}
