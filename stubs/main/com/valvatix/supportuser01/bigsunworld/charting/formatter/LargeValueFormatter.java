// Stand-in for the chart library's large-number formatter (the app's chart package is not served):
// 1500 -> "1.5k", 2000000 -> "2m".
package com.valvatix.supportuser01.bigsunworld.charting.formatter;

import com.valvatix.supportuser01.bigsunworld.charting.components.AxisBase;

import java.text.DecimalFormat;

public class LargeValueFormatter implements AxisValueFormatter {

    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int i = 0;
        while (Math.abs(value) >= 1000 && i < SUFFIX.length - 1) {
            value /= 1000;
            i++;
        }
        return new DecimalFormat("0.#").format(value) + SUFFIX[i];
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }
}
