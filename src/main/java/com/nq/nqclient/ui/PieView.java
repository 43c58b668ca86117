/*
 * Draws labels as equal pie sectors in alternating colors and spins them with a ValueAnimator that
 * updates the shared angle field, which onDraw reads each frame. rotate returns at once while
 * labels is empty, so setData must come first, and the listener hears the chosen position when the
 * spin ends.
 */
package com.nq.nqclient.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 抽奖转盘：每个扇区一个奖品，rotate转到指定扇区后回调
 */
public class PieView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] colors = {Color.parseColor("#ff9c00"), Color.parseColor("#ffd34d")};
    private String[] labels = new String[0];
    /**
     * Degrees added to every sector's start angle; it grows past 360 after a spin.
     */
    private float angle;
    private RotateListener listener;

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(String[] labels) {
        this.labels = labels;
        invalidate();
    }

    public void setListener(RotateListener listener) {
        this.listener = listener;
    }

    /** Spins a few turns and stops with sector `position` (counted from 1) under the pointer at the top. */
    public void rotate(final int position) {
        if (labels.length == 0) return;
        float sweep = 360f / labels.length;
        // Canvas angles start at 3 o'clock and run clockwise, so the top is 270. Sector position-1
        // has its centre at angle + c, where c = (position-1)*sweep + sweep/2, so the target 1800
        // + 270 - c puts it on top after five extra turns. With 6 labels and position 2: sweep 60,
        // c 90, target 1980, which is 180 mod 360, and 180 + 90 = 270.
        float target = 360 * 5 + (360 - ((position - 1) * sweep + sweep / 2)) - 90;
        // Starting from angle % 360 keeps the start under one turn, so the spin always runs
        // forward to the larger target.
        ValueAnimator animator = ValueAnimator.ofFloat(angle % 360, target);
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                angle = (float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (listener != null) listener.value(String.valueOf(position));
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (labels.length == 0) return;
        float size = Math.min(getWidth(), getHeight());
        RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float sweep = 360f / labels.length;
        paint.setTextSize(size / 14);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < labels.length; i++) {
            float start = angle + i * sweep;
            paint.setColor(colors[i % 2]);
            canvas.drawArc(oval, start, sweep, true, paint);
            double mid = Math.toRadians(start + sweep / 2);
            paint.setColor(Color.parseColor("#333333"));
            // Labels sit on each sector's mid angle a third of the size from the centre, two
            // thirds of the radius; the y given is the text baseline.
            canvas.drawText(labels[i], oval.centerX() + (float) Math.cos(mid) * size / 3, oval.centerY() + (float) Math.sin(mid) * size / 3, paint);
        }
    }

    public interface RotateListener {
        void value(String position);
    }
}
