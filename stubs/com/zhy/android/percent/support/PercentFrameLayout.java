// Stand-in for android-percent-support-extend's PercentFrameLayout (com.zhy.android.percent.support),
// a layout library that no registry serves: a FrameLayout sizing its children by percentages (see
// PercentLayoutHelper).
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PercentFrameLayout extends FrameLayout {

    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children's params stay overwritten: unlike the library, nothing restores them after
        // layout or measures again a child measured too small.
        PercentLayoutHelper.adjustChildren(this, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        PercentLayoutHelper.PercentLayoutInfo percentInfo;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            percentInfo = PercentLayoutHelper.getPercentLayoutInfo(attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
