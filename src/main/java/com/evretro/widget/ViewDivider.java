/*
 * Draws dividers along chosen edges of a host view and reports matching padding offsets,
 * configured from the ViewWithDivider XML attributes. The host creates it with attach and calls
 * init with its constructor's attributes. It then calls draw from its own drawing and getOffsets
 * wherever it needs insets. setPadding overrides the base padding that getOffsets adds to. Each
 * divider's extent is bounded by optional preceding and following child views found by id, and by
 * fixed start and end paddings.
 */
package com.evretro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.evretro.R;

public class ViewDivider {

    /**
     * The divider only reads this view's size, padding and children, and sets its will-not-draw
     * flag.
     */
    View hostView;
    private boolean useTopForStart;
    private boolean useTopForEnd;
    private Drawable divider;
    private int dividerSize;
    private int showMode;
    private int precedingViewId;
    private int followingViewId;
    private int paddingStart;
    private int paddingEnd;
    private boolean disableOffsets;

    private int paddingLeft;
    private int paddingRight;
    private int paddingBottom;
    private int paddingTop;

    private ViewDivider(View hostView) {
        this.hostView = hostView;
    }

    /**
     * The only way to create one; init must follow before draw or getOffsets have any attributes
     * to use.
     */
    public static ViewDivider attach(View view) {
        return new ViewDivider(view);
    }

    /**
     * Draws a strip on the left edge when isStart, otherwise on the right edge. Its top is
     * paddingStart plus the preceding view's bottom (its top if useTopForStart). Its bottom is the
     * host height minus paddingEnd minus the following view's top (its bottom if useTopForEnd is
     * false). Each missing view contributes 0.
     */
    private void drawHorizontalDivider(boolean isStart, Canvas canvas, int dividerSize, View precedingView, View followingView) {
        int precedingBottom = 0;
        int followingTop = 0;
        if (precedingView != null) {
            precedingBottom = useTopForStart ? precedingView.getTop() : precedingView.getBottom();
        }
        if (followingView != null) {
            followingTop = useTopForEnd ? followingView.getTop() : followingView.getBottom();
        }
        int top = paddingStart + precedingBottom;
        int bottom = hostView.getHeight() - paddingEnd - followingTop;
        // A zero size falls back to the drawable's intrinsic width; only the parameter changes,
        // not the field.
        if (dividerSize == 0) {
            dividerSize = divider.getIntrinsicWidth();
        }
        if (isStart) {
            divider.setBounds(0, top, dividerSize, bottom);
        } else {
            divider.setBounds(hostView.getWidth() - dividerSize, top, hostView.getWidth(), bottom);
        }
        divider.draw(canvas);
        canvas.save();
        canvas.restore();
    }

    /**
     * Same rule along the x axis: a strip on the top edge when isStart, otherwise on the bottom.
     * It uses the views' left and right edges, and the intrinsic height as the fallback thickness.
     */
    private void drawVerticalDivider(boolean isStart, Canvas canvas, int dividerSize, View precedingView, View followingView) {
        int precedingBottom = 0;
        int followingTop = 0;
        if (precedingView != null) {
            precedingBottom = useTopForStart ? precedingView.getLeft() : precedingView.getRight();
        }
        if (followingView != null) {
            followingTop = useTopForEnd ? followingView.getLeft() : followingView.getRight();
        }
        int top = paddingStart + precedingBottom;
        int bottom = hostView.getWidth() - paddingEnd - followingTop;
        if (dividerSize == 0) {
            dividerSize = divider.getIntrinsicHeight();
        }
        if (isStart) {
            divider.setBounds(top, 0, bottom, dividerSize);
        } else {
            divider.setBounds(top, hostView.getHeight() - dividerSize, bottom, hostView.getHeight());
        }
        divider.draw(canvas);
        canvas.save();
        canvas.restore();
    }

    /**
     * Replaces the base padding that init copied from the host; this affects only getOffsets.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingBottom = bottom;
        paddingRight = right;
        paddingTop = top;
    }

    /**
     * Defaults are no edges shown, size 0 (intrinsic size), and useTopForEnd true. The host's
     * padding is copied at this moment. Drawing is enabled on the host only when a divider
     * drawable was given.
     */
    public void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewWithDivider);
        showMode = a.getInt(R.styleable.ViewWithDivider_vdShowMode, 0);
        dividerSize = a.getDimensionPixelSize(R.styleable.ViewWithDivider_vdDividerSize, 0);
        paddingStart = a.getDimensionPixelSize(R.styleable.ViewWithDivider_vdPaddingStart, 0);
        paddingEnd = a.getDimensionPixelSize(R.styleable.ViewWithDivider_vdPaddingEnd, 0);
        precedingViewId = a.getResourceId(R.styleable.ViewWithDivider_vdPrecedingView, 0);
        useTopForStart = a.getBoolean(R.styleable.ViewWithDivider_vdUseTopForStart, false);
        followingViewId = a.getResourceId(R.styleable.ViewWithDivider_vdFollowingView, 0);
        useTopForEnd = a.getBoolean(R.styleable.ViewWithDivider_vdUseTopForEnd, true);
        divider = a.getDrawable(R.styleable.ViewWithDivider_vdDivider);
        disableOffsets = a.getBoolean(R.styleable.ViewWithDivider_vdDisableOffsets, false);
        a.recycle();
        paddingLeft = hostView.getPaddingLeft();
        paddingRight = hostView.getPaddingRight();
        paddingBottom = hostView.getPaddingBottom();
        paddingTop = hostView.getPaddingTop();
        hostView.setWillNotDraw(divider == null);
    }

    public void draw(Canvas canvas) {
        int dividerSize = this.dividerSize;
        if (divider != null) {
            // Children are looked up by id on every draw.
            View precedingView = hostView.findViewById(precedingViewId);
            View followingView = hostView.findViewById(followingViewId);
            // showMode bits: 1 is left, 2 is top, 4 is bottom, 8 is right.
            if ((showMode & 0x01) == 0x01) {
                drawHorizontalDivider(true, canvas, dividerSize, precedingView, followingView);
            }
            if ((showMode & 0x02) == 0x02) {
                drawVerticalDivider(true, canvas, dividerSize, precedingView, followingView);
            }
            if ((showMode & 0x04) == 0x04) {
                drawVerticalDivider(false, canvas, dividerSize, precedingView, followingView);
            }
            if ((showMode & 0x08) == 0x08) {
                drawHorizontalDivider(false, canvas, dividerSize, precedingView, followingView);
            }
        }
    }

    public int[] getOffsets(int position, int childCount) {
        // && binds tighter than ||, so this returns null when offsets are disabled, or when the
        // size is zero or less and there is also no drawable. With size 0 and a drawable, the
        // intrinsic size is used below.
        if (disableOffsets || dividerSize <= 0 && divider == null) {
            return null;
        }
        int left = paddingLeft;
        int right = paddingRight;
        int top = paddingTop;
        int bottom = paddingBottom;
        boolean changed = false;
        // Each enabled edge adds the divider thickness to that side's base padding. For example,
        // showMode 5 (left and bottom) with size 2 and base padding 4 gives {6, 4, 4, 6} in left,
        // top, right, bottom order.
        if ((showMode & 0x01) == 0x01) {
            left += dividerSize <= 0 ? divider.getIntrinsicWidth() : dividerSize;
            changed = true;
        }
        if ((showMode & 0x04) == 0x04) {
            bottom += dividerSize <= 0 ? divider.getIntrinsicHeight() : dividerSize;
            changed = true;
        }
        if ((showMode & 0x02) == 0x02) {
            top += dividerSize <= 0 ? divider.getIntrinsicHeight() : dividerSize;
            changed = true;
        }
        if ((showMode & 0x08) == 0x08) {
            right += dividerSize <= 0 ? divider.getIntrinsicWidth() : dividerSize;
            changed = true;
        }
        // With no edge enabled, null is returned rather than the plain padding.
        if (changed) {
            return new int[]{left, top, right, bottom};
        } else {
            return null;
        }
    }

}
