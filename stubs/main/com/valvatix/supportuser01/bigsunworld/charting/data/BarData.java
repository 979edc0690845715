// Stand-in for the chart library's BarData (the app's chart package is not served): the data sets
// and bar width.
package com.valvatix.supportuser01.bigsunworld.charting.data;

import com.valvatix.supportuser01.bigsunworld.charting.formatter.AxisValueFormatter;
import com.valvatix.supportuser01.bigsunworld.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData {

    private List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /** Width of one group: sets x (bar width + bar space) + group space. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return dataSets.size() * (barWidth + barSpace) + groupSpace;
    }

    /** Bar values are not drawn by the stand-in. */
    public void setValueFormatter(AxisValueFormatter valueFormatter) { }
}
