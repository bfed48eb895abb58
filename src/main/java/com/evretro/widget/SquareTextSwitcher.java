/*
 * A TextSwitcher that measures normally, then grows its shorter side to match the longer one, so a
 * view measured at 80x40 becomes 80x80.
 */
package com.evretro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextSwitcher;

public class SquareTextSwitcher extends TextSwitcher {

    public SquareTextSwitcher(Context context) {
        super( context );
    }

    public SquareTextSwitcher(Context context, AttributeSet attrs) {
        super( context, attrs );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        int square = Math.max( getMeasuredWidth(),getMeasuredHeight() );
        setMeasuredDimension( square,square );
    }
}
