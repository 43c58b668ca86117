/*
 * Chart marker showing a touched entry's y value and its data object above the point.
 */
package com.nq.nqclient.ui;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.nq.nqclient.R;

/**
 * 折线图点击提示：温度和风力
 */
public class MyMarkerView extends MarkerView {
    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Text is set before super so the layout done by the base class measures the new content;
        // a null data object prints as "null".
        tvContent.setText(e.getY() + "°  " + e.getData());
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts left by half the width and up by the full height, so the marker sits centred
        // above the point.
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
