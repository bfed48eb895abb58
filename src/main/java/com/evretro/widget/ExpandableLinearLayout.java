/*
 * Makes a LinearLayout that collapses and expands by handing its touch, measure, state and
 * layout-param hooks to a shared ExpandableViewHelper bound to this view. Each measure pass runs
 * twice when the helper allows expansion. The first pass is an ordinary LinearLayout measure. The
 * second pass uses the width and height specs the helper returns. Saved state is wrapped by the
 * helper on save and unwrapped here on restore, so both methods must stay paired.
 */
package com.evretro.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**可收缩展开的线性布局
 */
public class ExpandableLinearLayout extends LinearLayout {

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper field is already set when this runs, because Java runs field initializers
        // right after super(...) returns and before the rest of the constructor.
        expandHelper.init(context, attrs);
    }

    final ExpandableViewHelper expandHelper = ExpandableViewHelper.of(this);

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return expandHelper.interceptTouch(ev);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The unconstrained measure runs first, so getMeasuredWidth and getMeasuredHeight already
        // hold its result when the helper is consulted.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(expandHelper.canExpand()) {
            expandHelper.measureExpanded();
            int[] specs = expandHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The helper's array is read as width spec at index 0 and height spec at index 1.
            super.onMeasure(specs[0], specs[1]);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State that the helper did not wrap is passed through unchanged, so restoring works with
        // plain LinearLayout state too.
        if(!(state instanceof ExpandableViewHelper.ExpandableSavedState)){
            super.onRestoreInstanceState(state);
            return;
        }
        ExpandableViewHelper.ExpandableSavedState expandableSavedState = (ExpandableViewHelper.ExpandableSavedState)state;
        super.onRestoreInstanceState(expandableSavedState.getSuperState());
        expandHelper.restoreState(expandableSavedState);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return expandHelper.onSaveInstanceState(super.onSaveInstanceState());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper gets the event first; because of the short-circuit, LinearLayout only sees
        // the event when the helper returns false.
        return expandHelper.consumeTouch(event) || super.onTouchEvent(event);
    }

    public void setCollapse(boolean flag) {
        // The one-argument form always forwards with immediately set to true. Either form passes
        // flag straight through as setExpanded's first argument.
        setCollapse(flag, true);
    }

    public void setCollapse(boolean flag, boolean immediately) {
        expandHelper.setExpanded(flag, immediately);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // super runs first so the new params are already in place when the helper saves the size.
        expandHelper.saveSize();
    }
}
