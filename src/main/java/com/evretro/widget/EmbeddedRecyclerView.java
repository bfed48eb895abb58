package com.evretro.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.almenix.recycleviewsupport.widget.LoadMoreRecyclerView;

/**
 * A load-more list laid out inside a scrolling parent: it takes the full height of its rows and
 * leaves scrolling to the parent.
 */
public class EmbeddedRecyclerView extends LoadMoreRecyclerView {

    public EmbeddedRecyclerView(Context context) {
        this(context, null);
    }

    public EmbeddedRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmbeddedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
