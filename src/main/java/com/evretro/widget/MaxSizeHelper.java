/*
 * Caps a view's measure specs at a maximum width and height, read from android:maxWidth and
 * android:maxHeight or set in code. The owning view passes its incoming specs to resolveSpecs
 * during measurement and measures with the result. A limit below 0 leaves that dimension's spec
 * unchanged. The setters request a new layout only when a limit actually changes.
 */
package com.evretro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

/**
 * 最大width/height栏位的帮助类
 */

public class MaxSizeHelper {

    private static final int[] maxSizeAttrs = new int[]{android.R.attr.maxWidth, android.R.attr.maxHeight};

    public static MaxSizeHelper create(View targetView) {
        return new MaxSizeHelper(targetView);
    }

    /**
     * -1 means no limit; hasMaxSize becomes true once either value is 0 or more.
     */
    int maxWidth = -1;
    int maxHeight = -1;

    View targetView;

    private MaxSizeHelper(View targetView) {
        this.targetView = targetView;
    }

    private static int resolveSpec(int measureSpec, int maxSize) {
        if (maxSize < 0) {
            return measureSpec;
        }
        int measureSpecSize = View.MeasureSpec.getSize(measureSpec);
        int measureSpecMode = View.MeasureSpec.getMode(measureSpec);

        switch (measureSpecMode) {
            case View.MeasureSpec.AT_MOST:
                // Integer.MIN_VALUE is the bit pattern of MeasureSpec.AT_MOST, so the mode is
                // kept. Example with max 500: AT_MOST 800 gives AT_MOST 500, EXACTLY 800 gives
                // EXACTLY 500, and UNSPECIFIED gives AT_MOST 500.
                measureSpec = View.MeasureSpec.makeMeasureSpec(Math.min(measureSpecSize, maxSize), Integer.MIN_VALUE);
                break;
            case View.MeasureSpec.EXACTLY:
                measureSpec = View.MeasureSpec.makeMeasureSpec(Math.min(measureSpecSize, maxSize),
                        View.MeasureSpec.EXACTLY);
                break;
            case View.MeasureSpec.UNSPECIFIED:
                measureSpec = View.MeasureSpec.makeMeasureSpec(maxSize, Integer.MIN_VALUE);
                break;
        }
        return measureSpec;
    }

    public void setMaxHeight(int maxHeight) {
        boolean change = this.maxHeight != maxHeight;
        this.maxHeight = maxHeight;
        if (change) {
            targetView.requestLayout();
        }
    }

    public void setMaxSize(int maxWidth, int maxHeight) {
        boolean change = this.maxWidth != maxWidth || this.maxHeight != maxHeight;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        if (change) {
            targetView.requestLayout();
        }
    }

    public void loadAttributes(Context context, AttributeSet attrs) {
        // Indexes 0 and 1 follow the order of maxSizeAttrs, and an absent attribute yields -1; no
        // layout is requested here.
        TypedArray a = context.obtainStyledAttributes(attrs, maxSizeAttrs);
        maxWidth =
                a.getDimensionPixelSize(0, -1);
        maxHeight =
                a.getDimensionPixelSize(1, -1);
        a.recycle();

    }

    public boolean hasMaxSize() {
        return maxWidth >= 0 || maxHeight >= 0;
    }

    public void setMaxWidth(int maxWidth) {
        boolean change = this.maxWidth != maxWidth;
        this.maxWidth = maxWidth;
        if (change) {
            targetView.requestLayout();
        }
    }

    public int[] resolveSpecs(int widthMeasureSpec, int heightMeasureSpec) {
        return new int[]{resolveSpec(widthMeasureSpec, maxWidth), resolveSpec(heightMeasureSpec, maxHeight)};
    }
}
