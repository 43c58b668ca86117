// Plain stand-in for MPAndroidChart (com.github.mikephil.charting, a chart renderer, not rebuilt): the called members;
// the chart keeps its data and draws the line simply.
package com.github.mikephil.charting.components;

public class Description {
    public String text = "";
    public float textSize;
    public int textColor;

    public void setText(String t) {
        text = t;
    }

    public void setTextSize(float s) {
        textSize = s;
    }

    public void setTextColor(int c) {
        textColor = c;
    }
}
