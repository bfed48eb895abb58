/*
 * Custom view that strokes one arc whose sweep is progress divided by max. setMax and setProgress
 * only store a value and invalidate, and onDraw derives the arc from both on every draw, so the
 * two setters can be called in any order.
 */
package com.almenix.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度: a ring whose arc, from the top clockwise, shows progress out of max.
 */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4dp in pixels, for example 8px at density 2.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(0xffff4444);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke straddles the oval's outline, so the oval is inset by half of it to keep the
        // whole ring inside the padding.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // Progress 30 of 100 gives 0.3, a 108-degree sweep starting at -90, which is the top.
        // Progress above max is capped at a full circle, and a max of 0 or less draws no arc.
        float fraction = max <= 0 ? 0 : Math.min(1f, (float) progress / max);
        canvas.drawArc(oval, -90, 360 * fraction, false, paint);
    }
}
