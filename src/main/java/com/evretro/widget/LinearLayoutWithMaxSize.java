/*
 * Caps a LinearLayout's width and height by letting a MaxSizeHelper rewrite both measure specs
 * when any maximum is set. The setters only forward to the helper.
 */
package com.evretro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**自定义有最大宽度和高度的LinearLayout
 */
public class LinearLayoutWithMaxSize extends LinearLayout {

    /**
     * Created by a field initializer, so it exists before the constructor body loads attributes
     * into it.
     */
    MaxSizeHelper maxSizeHelper = MaxSizeHelper.create(this);

    public LinearLayoutWithMaxSize(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxSizeHelper.loadAttributes(context, attrs);
    }

    public LinearLayoutWithMaxSize(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LinearLayoutWithMaxSize(Context context) {
        this(context,null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(maxSizeHelper.hasMaxSize()) {
            // Index 0 is the width spec and index 1 is the height spec.
            int[] mSpecs = maxSizeHelper.resolveSpecs(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(mSpecs[0],mSpecs[1]);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        maxSizeHelper.setMaxHeight(maxHeight);
    }

    public void setMaxSize(int maxWidth, int maxHeight) {
        maxSizeHelper.setMaxSize(maxWidth,maxHeight);
    }

    public void setMaxWidth(int maxWidth) {
        maxSizeHelper.setMaxWidth(maxWidth);
    }

}
