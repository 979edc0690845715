// Stand-in for the chart library's axis formatter (the app's chart package is not served).
package com.valvatix.supportuser01.bigsunworld.charting.formatter;

import com.valvatix.supportuser01.bigsunworld.charting.components.AxisBase;

public interface AxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);

    int getDecimalDigits();
}
