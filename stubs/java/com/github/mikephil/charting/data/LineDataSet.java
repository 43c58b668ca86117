// Plain stand-in for MPAndroidChart (com.github.mikephil.charting, a chart renderer, not rebuilt): the called members;
// the chart keeps its data and draws the line simply.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    public final List<Entry> entries;
    public final String label;
    public float lineWidth = 1, circleRadius = 4;
    public int color = 0xff000000, circleColor = 0xff000000, fillColor = 0xff000000, fillAlpha = 85;
    public boolean drawCircleHole, drawCircles = true, drawFilled;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /**
     * Stores the width as given, while MPAndroidChart clamps it to 0–10 and converts it from dp to
     * pixels.
     */
    public void setLineWidth(float w) {
        lineWidth = w;
    }

    public void setColor(int c) {
        color = c;
    }

    public void setDrawCircleHole(boolean b) {
        drawCircleHole = b;
    }

    public void setDrawCircles(boolean b) {
        drawCircles = b;
    }

    public void setCircleRadius(float r) {
        circleRadius = r;
    }

    public void setCircleColor(int c) {
        circleColor = c;
    }

    public void setDrawFilled(boolean b) {
        drawFilled = b;
    }

    public void setFillColor(int c) {
        fillColor = c;
    }

    public void setFillAlpha(int a) {
        fillAlpha = a;
    }
}
