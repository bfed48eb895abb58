/*
 * An ImageView that measures square by passing the same measure spec for both dimensions to
 * ImageView.onMeasure. The spec used is the width by default, or the height when the first
 * SquareView attribute is false; setBaseWidth changes it at runtime.
 */
package com.evretro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.almenix.lib.R;

/**
 * Help ImageView to create Square
 */
public class SquareImageView extends ImageView {

    private boolean baseWidth;

    public SquareImageView(Context context) {
        this( context,null );
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this( context,attrs,0 );
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr );
        TypedArray arr = context.obtainStyledAttributes(attrs,R.styleable.SquareView,defStyleAttr,0);
        // Index 0 is the first attribute of the SquareView styleable; when it is unset, true makes
        // the width the base.
        baseWidth = arr.getBoolean( 0,true );
        arr.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(baseWidth){
            // With a width spec of EXACTLY 300px, both sides are measured against 300px.
            super.onMeasure( widthMeasureSpec,widthMeasureSpec );
        } else {
            super.onMeasure( heightMeasureSpec,heightMeasureSpec );
        }
    }

    public void setBaseWidth(boolean baseWidth) {
        this.baseWidth = baseWidth;
        // requestLayout makes the new base take effect on the next measure pass.
        requestLayout();
    }
}
