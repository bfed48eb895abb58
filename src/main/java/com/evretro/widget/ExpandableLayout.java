package com.evretro.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame that folds to the collapsed size of its ExpandableView attributes and unfolds to its
 * content's size; the sizing and animation are ExpandableViewHelper's, as in ExpandableLinearLayout.
 */
public class ExpandableLayout extends FrameLayout {

    final ExpandableViewHelper expandHelper = ExpandableViewHelper.of(this);

    public ExpandableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        expandHelper.init(context, attrs);
    }

    /**
     * The helper's flag as it is: true while the view is held at its collapsed size, which is when
     * the callers offer to show more.
     */
    public boolean isExpanded() {
        return expandHelper.isExpanded;
    }

    public void toggle() {
        expandHelper.setExpanded(!expandHelper.isExpanded, true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return expandHelper.interceptTouch(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (expandHelper.canExpand()) {
            expandHelper.measureExpanded();
            int[] specs = expandHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(specs[0], specs[1]);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof ExpandableViewHelper.ExpandableSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        ExpandableViewHelper.ExpandableSavedState savedState = (ExpandableViewHelper.ExpandableSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        expandHelper.restoreState(savedState);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return expandHelper.onSaveInstanceState(super.onSaveInstanceState());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return expandHelper.consumeTouch(event) || super.onTouchEvent(event);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        expandHelper.saveSize();
    }
}
