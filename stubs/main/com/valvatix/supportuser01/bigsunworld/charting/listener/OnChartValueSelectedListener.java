// Stand-in for the chart library's selection listener (the app's chart package is not served).
package com.valvatix.supportuser01.bigsunworld.charting.listener;

import com.valvatix.supportuser01.bigsunworld.charting.data.Entry;
import com.valvatix.supportuser01.bigsunworld.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
