/*
 * Caps a FrameLayout's height by rewriting the height measure spec before FrameLayout measures. A
 * non-positive maxHeight (default -1) turns the cap off, and width is left alone.
 */
package com.evretro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**自定义有最大高度的FrameLayout
 */
public class FrameLayoutWithMaxHeight extends FrameLayout {

    private int maxHeight = -1;

    public FrameLayoutWithMaxHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FrameLayoutWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example with maxHeight 200: AT_MOST 600 becomes AT_MOST 200, UNSPECIFIED becomes AT_MOST
        // 200 so content can still wrap, and EXACTLY 150 stays EXACTLY 150.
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
        // requestLayout is called only on a real change, so repeating the current value costs
        // nothing.
        boolean needRequestLayout = this.maxHeight != maxHeight;
        if(!needRequestLayout)
            return;
        this.maxHeight = maxHeight;
        requestLayout();
    }
}
