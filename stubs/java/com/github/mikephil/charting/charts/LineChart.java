// Plain stand-in for MPAndroidChart (com.github.mikephil.charting, a chart renderer, not rebuilt): the called members;
// the chart keeps its data and draws the line simply.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis left = new YAxis(), right = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description;
    private LineData data;
    private IMarker marker;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return left;
    }

    public YAxis getAxisRight() {
        return right;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description d) {
        description = d;
    }

    public void setData(LineData d) {
        data = d;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setMarker(IMarker m) {
        marker = m;
    }

    public IMarker getMarker() {
        return marker;
    }

    /** Draws each set as a line through its points, with its values and the x labels. */
    @Override
    protected void onDraw(Canvas canvas) {
        // Unlike MPAndroidChart, which shows its no-data text when no data is set, this stub draws
        // nothing. With data it draws only each set's line, values and x labels, never the grid,
        // axis lines, legend, description or marker, and it ignores the axis draw flags.
        if (data == null) return;
        for (LineDataSet set : data.dataSets) {
            if (set.entries.isEmpty()) continue;
            float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
            for (Entry e : set.entries) {
                min = Math.min(min, e.getY());
                max = Math.max(max, e.getY());
            }
            float w = getWidth(), h = getHeight() - 40, step = w / Math.max(1, set.entries.size());
            Path path = new Path();
            paint.setTextSize(24);
            for (int i = 0; i < set.entries.size(); i++) {
                Entry e = set.entries.get(i);
                float x = step * (i + 0.5f), y = 30 + (h - 60) * (max == min ? 0.5f : (max - e.getY()) / (max - min));
                if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(data.valueTextColor);
                String value = data.valueFormatter != null ? data.valueFormatter.getFormattedValue(e.getY(), e, 0, null) : String.valueOf(e.getY());
                canvas.drawText(value, x - 20, y - 10, paint);
                if (xAxis.formatter != null) canvas.drawText(xAxis.formatter.getFormattedValue(e.getX(), xAxis), x - 20, getHeight() - 8, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.lineWidth * 3);
            paint.setColor(set.color);
            canvas.drawPath(path, paint);
        }
    }
}
