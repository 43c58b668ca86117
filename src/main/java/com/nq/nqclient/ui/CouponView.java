/*
 * Draws white half-circle notches along both side edges of a LinearLayout.
 */
package com.nq.nqclient.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 优惠券样式的容器：两侧各有一排半圆缺口
 */
public class CouponView extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this no notches would appear.
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = getHeight() / 12f;
        // r is a twelfth of the height and circles repeat every 3r from 2r, centred on the edges
        // so half of each is clipped: a 120-pixel view gets y = 20, 50, 80 and 110.
        for (float y = r * 2; y < getHeight(); y += r * 3) {
            canvas.drawCircle(0, y, r, paint);
            canvas.drawCircle(getWidth(), y, r, paint);
        }
    }
}
