// Plain stand-in for MPAndroidChart (com.github.mikephil.charting, a chart renderer, not rebuilt): the called members;
// the chart keeps its data and draws the line simply.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase {
    public boolean drawGridLines = true, drawAxisLine = true, drawLabels = true;
    public IAxisValueFormatter formatter;

    public void setDrawGridLines(boolean b) {
        drawGridLines = b;
    }

    public void setDrawAxisLine(boolean b) {
        drawAxisLine = b;
    }

    public void setDrawLabels(boolean b) {
        drawLabels = b;
    }

    public void setValueFormatter(IAxisValueFormatter f) {
        formatter = f;
    }
}
