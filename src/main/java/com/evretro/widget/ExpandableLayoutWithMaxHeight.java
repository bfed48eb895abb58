/*
 * Caps the height this ExpandableLayout may take by rewriting the incoming height spec before the
 * parent class measures. A non-positive maxHeight (the default is -1) turns the cap off, and the
 * width spec is never touched.
 */
package com.evretro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**自定义有最大高度的ExpandableLayout
 */
public class ExpandableLayoutWithMaxHeight extends ExpandableLayout {

    private int maxHeight = -1;

    public ExpandableLayoutWithMaxHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExpandableLayoutWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example with maxHeight 300: AT_MOST 500 becomes AT_MOST 300, UNSPECIFIED becomes AT_MOST
        // 300, and EXACTLY 200 stays EXACTLY 200 because the smaller value wins. UNSPECIFIED is
        // turned into AT_MOST so the cap still holds when the parent gives no limit.
        if(maxHeight > 0) {
            int specHeight = MeasureSpec.getSize(heightMeasureSpec);
            int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
            switch (specHeightMode) {
                case MeasureSpec.AT_MOST:
                    specHeight = Math.min(specHeight, maxHeight);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.UNSPECIFIED:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.EXACTLY:
                    specHeight = Math.min(specHeight, maxHeight);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.EXACTLY);
                    break;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        // A layout is requested only when the value actually changes, so setting the same cap
        // again does not cause an extra layout pass.
        boolean needRequestLayout = this.maxHeight != maxHeight;
        if(!needRequestLayout)
            return;
        this.maxHeight = maxHeight;
        requestLayout();
    }
}
