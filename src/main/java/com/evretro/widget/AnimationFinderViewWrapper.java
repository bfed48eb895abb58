/*
 * Wraps an AnimationFinderView inflated from a layout and reports to the scanner a framing rect of
 * the inner finder's size, centered in this wrapper.
 */
package com.evretro.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.evretro.R;

import me.dm7.barcodescanner.core.IViewFinder;

public class AnimationFinderViewWrapper extends RelativeLayout implements IViewFinder {

    AnimationFinderView finderView;
    private Rect framingRect;

    public AnimationFinderViewWrapper(Context context) {
        super(context);
        inflateLayout();
    }

    public AnimationFinderViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public AnimationFinderViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.view_animation_finder_wrapper, this, true);
        // The inflated layout must provide an AnimationFinderView under this id.
        finderView = (AnimationFinderView) findViewById(R.id.animation_finder);
    }

    /**
     * Refreshes the inner rect first so it is never stale. For a 1080×1920 wrapper and a 600×600
     * finder the offsets are 240 and 660, giving 238,658 to 840,1260; left and top extend two
     * pixels further.
     */
    public synchronized void updateFramingRect() {
        finderView.updateFramingRect();
        Rect rect = finderView.getFramingRect();
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        int finderWidth = rect.right - rect.left;
        int finderHeight = rect.bottom - rect.top;
        int viewFinderPaddingX = (viewWidth - finderWidth) / 2;
        int viewFinderPaddingY = (viewHeight - finderHeight) / 2;
        framingRect = new Rect(viewFinderPaddingX - 2, viewFinderPaddingY - 2,
                viewFinderPaddingX + finderWidth,
                viewFinderPaddingY + finderHeight);
    }

    @Override
    public void setupViewFinder() {
        // The inner finder is set up first so its framing rect exists before it is read here.
        finderView.setupViewFinder();
        updateFramingRect();
    }

    @Override
    public Rect getFramingRect() {
        return framingRect;
    }

    public AnimationFinderView getRealFinderView() {
        return finderView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateFramingRect();
    }
}
