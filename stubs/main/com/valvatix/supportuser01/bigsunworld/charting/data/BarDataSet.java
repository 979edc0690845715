// Stand-in for the chart library's BarDataSet (the app's chart package is not served): entries,
// label, colour.
package com.valvatix.supportuser01.bigsunworld.charting.data;

import android.content.Context;
import android.graphics.Color;

import com.valvatix.supportuser01.bigsunworld.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet implements IBarDataSet {

    private List<BarEntry> entries;
    private String label;
    private int color = Color.GRAY;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** Takes colour resource ids; the stand-in draws every bar in the first. */
    public void setColors(int[] colors, Context context) {
        color = context.getResources().getColor(colors[0]);
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public String getLabel() {
        return label;
    }
}
