/*
 * Makes a collapsible text block: a LinearLayout whose child TextView, found by a resource id from
 * attributes, is measured once clipped to maxLines and once with no line limit. The clipped height
 * is stored in the helper's collapsedSize while expanded and not animating. The full measure then
 * feeds measureExpanded, and the helper's returned specs drive the final pass. Touch, saved state
 * and layout-param changes are forwarded to the helper in the same way as in the linear-layout
 * variant.
 */
package com.evretro.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evretro.R;

/**可收缩展开的TextView
 */
public class ExpandableTextView extends LinearLayout {

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        expandHelper.init(context, attrs);
        readAttributes(attrs);
        // Overwrites whatever init left in collapsedSize with View.NO_ID (-1); onMeasure later
        // replaces it with a measured height.
        expandHelper.collapsedSize = TextView.NO_ID;
    }

    /**
     * Null until onFinishInflate finds it, and it stays null if no child has textResId; onMeasure
     * then falls back to a plain measure.
     */
    protected TextView textView;
    private int maxLines;
    private int textResId;

    final ExpandableViewHelper expandHelper = ExpandableViewHelper.of(this);

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return expandHelper.interceptTouch(ev);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Index 0 is read as the line limit (default 0, which turns collapsing off) and index 1 as
        // the text view's id.
        maxLines = attributes.getInt(0, 0);
        textResId = attributes.getResourceId(1, 0);
        attributes.recycle();
    }

    @Override
    protected void onFinishInflate() {
        // The lookup happens here because XML children only exist once inflation has finished.
        findTextView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This guard returns early, so the code below never dereferences a missing
        // textView.
        if(maxLines<=0 || textView==null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        ExpandableViewHelper helper = expandHelper;
        if(helper.isExpanded && !helper.isAnimating) {
            // Example: with maxLines 3, the view is measured with three lines and that height
            // becomes collapsedSize.
            textView.setMaxLines(maxLines);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            expandHelper.collapsedSize = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        if(expandHelper.canExpand()) {
            // The line limit is lifted and the view measured again, so measureExpanded runs after
            // a pass holding the full text height. textView keeps Integer.MAX_VALUE until the
            // collapsed branch sets maxLines again.
            textView.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            expandHelper.measureExpanded();
            int[] specs = expandHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The final pass uses the helper's specs: index 0 is width and index 1 is height.
            super.onMeasure(specs[0], specs[1]);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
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
        return expandHelper.consumeTouch(event) || super.onTouchEvent(event);
    }

    public void setCollapse(boolean flag) {
        // The one-argument form forwards with immediately set to true, and flag is passed as
        // setExpanded's first argument.
        setCollapse(flag, true);
    }

    public void setCollapse(boolean flag, boolean immediately) {
        expandHelper.setExpanded(flag, immediately);
    }

    private void findTextView() {
        textView = (TextView)findViewById(textResId);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // saveSize runs after super so the new params are already applied.
        expandHelper.saveSize();
    }

}
