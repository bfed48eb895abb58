/*
 * A RelativeLayout whose measured size is the one RelativeLayout computes; the checks on the two
 * width fields after super.onMeasure leave that size as it is.
 */
package com.evretro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ChatToContentLayout extends RelativeLayout
{
    private int primaryWidth;
    private int fallbackWidth;
    /**
     * Both constructors take an AttributeSet, and there is none taking only a Context.
     */
    public ChatToContentLayout(Context context,AttributeSet attrs)
    {
        this(context,attrs,0);
    }
    public ChatToContentLayout(Context context,AttributeSet attrs,int defaultStyle)
    {
        super(context,attrs,defaultStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        if(primaryWidth>0)
        {
            if(primaryWidth>fallbackWidth)
            {

            }
        }
        else if(fallbackWidth>0)
        {

        }
    }
}
