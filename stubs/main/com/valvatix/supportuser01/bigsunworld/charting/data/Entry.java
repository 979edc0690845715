// Stand-in for the chart library's Entry (the app's chart package is not served): one (x, y) value.
package com.valvatix.supportuser01.bigsunworld.charting.data;

public class Entry {

    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }
}
