// Plain stand-in for MPAndroidChart (com.github.mikephil.charting, a chart renderer, not rebuilt): the called members;
// the chart keeps its data and draws the line simply.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    public final List<LineDataSet> dataSets = new ArrayList<>();
    public IValueFormatter valueFormatter;
    public float valueTextSize = 9;
    public int valueTextColor = 0xff000000;

    public void addDataSet(LineDataSet set) {
        dataSets.add(set);
    }

    public void setValueFormatter(IValueFormatter f) {
        valueFormatter = f;
    }

    public void setValueTextSize(float s) {
        valueTextSize = s;
    }

    public void setValueTextColor(int c) {
        valueTextColor = c;
    }
}
