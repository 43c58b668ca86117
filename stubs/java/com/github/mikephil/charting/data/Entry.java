// Plain stand-in for MPAndroidChart (com.github.mikephil.charting, a chart renderer, not rebuilt): the called members;
// the chart keeps its data and draws the line simply.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x, y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
