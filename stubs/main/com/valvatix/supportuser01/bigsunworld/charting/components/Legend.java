// Stand-in for the chart library's legend (the app's chart package is not served). The stand-in keeps
// the orientation, typeface and text size: a horizontal legend is one row under the chart, a vertical
// one a label per line at the top right. Other placement settings are ignored.
package com.valvatix.supportuser01.bigsunworld.charting.components;

import android.graphics.Typeface;

public class Legend {

    public enum LegendVerticalAlignment { TOP, BOTTOM }

    public enum LegendHorizontalAlignment { RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private Typeface typeface;
    private float textSize = 10f;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) { }
    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) { }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public LegendOrientation getOrientation() {
        return orientation;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setDrawInside(boolean inside) { }
    public void setXOffset(float offset) { }
    public void setYOffset(float offset) { }
    public void setYEntrySpace(float space) { }
}
