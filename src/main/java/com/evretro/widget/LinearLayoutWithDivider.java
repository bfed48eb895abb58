/*
 * Makes a LinearLayout whose divider drawing and padding offsets come from a ViewDivider attached
 * to it. Every use goes through ensureDivider, so the divider exists no matter which hook runs
 * first. During measure, the divider may supply padding, and user padding is also passed on to it.
 */
package com.evretro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**自带分隔线的LinearLayout
 */
public class LinearLayoutWithDivider extends LinearLayout {

    public LinearLayoutWithDivider(Context context) {
        this(context, null);
    }

    public LinearLayoutWithDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearLayoutWithDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDivider(context, attrs);
    }

    private ViewDivider divider;

    private void ensureDivider() {
        if(divider == null) {
            // Lazily created so any hook that runs before initDivider still finds a divider.
            divider = ViewDivider.attach(this);
        }
    }

    private void initDivider(Context context, AttributeSet attrs){
        ensureDivider();
        divider.init(context,attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ensureDivider();
        // Drawn after LinearLayout's own onDraw; children are drawn later, in dispatchDraw.
        divider.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureDivider();
        // A null result keeps the current padding. Otherwise the array is read as left, top,
        // right, bottom.
        int[] padding = divider.getOffsets(widthMeasureSpec, heightMeasureSpec);
        if(padding!=null)
            super.setPadding(padding[0],padding[1],padding[2],padding[3]);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        ensureDivider();
        // Padding set from outside is mirrored into the divider after LinearLayout has stored it.
        divider.setPadding(left,top,right,bottom);
    }
}
