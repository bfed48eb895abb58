/*
 * A LinearLayout that measures its children normally, then forces its own size square by copying
 * the measured width into the height, or the height into the width when the first SquareView
 * attribute is false. Children keep the sizes they were measured with under the original specs.
 */
package com.evretro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.almenix.lib.R;

public class SquareLinearLayout extends LinearLayout {
    private boolean baseWidth = true;

    public SquareLinearLayout(Context context) {
        this(context,null);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs) {
        this( context,attrs,0 );
    }

    public SquareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr );
        TypedArray arr = context.obtainStyledAttributes(attrs,R.styleable.SquareView,defStyleAttr,0);
        baseWidth = arr.getBoolean( 0,true );
        arr.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured here with the original specs, before the size is squared.
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        int result;
        if(baseWidth) {
            result = getMeasuredWidth();
            // For example, a width-based layout measured at 320x120 becomes 320x320.
            setMeasuredDimension( result, getMeasuredWidth() );
        } else {
            result = getMeasuredHeight();
            setMeasuredDimension( result, getMeasuredHeight() );
        }
    }

}
