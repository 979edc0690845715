// Stand-in for the chart library's bar data set interface (the app's chart package is not served).
package com.valvatix.supportuser01.bigsunworld.charting.interfaces.datasets;

import com.valvatix.supportuser01.bigsunworld.charting.data.BarEntry;

public interface IBarDataSet {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    String getLabel();

    int getColor();
}
