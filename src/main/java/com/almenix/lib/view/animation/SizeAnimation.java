/*
 * An Animation with a fixed duration that reports changing bounds. Its protected helpers
 * interpolate one size value and write it into the view's layout params.
 */
package com.almenix.lib.view.animation;

import android.view.View;
import android.view.animation.Animation;

/**
 * View高度/宽度动画
 */
public class SizeAnimation extends Animation {

    public SizeAnimation(int duration) {
        setDuration(duration);
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }

    protected void applySize(View view, int width, int height, float interpolatedTime) {
        // Runs from height at time 0 to width at time 1 and sets both dimensions to that value:
        // height 100, width 300 and time 0.5 give 200.
        int newDimension = (int)(height + (width - height) * interpolatedTime);
        view.getLayoutParams().height = newDimension;
        view.getLayoutParams().width = newDimension;
    }

    protected void applyHeightOrWidth(View view, boolean useHeight, int width, int height, float interpolatedTime) {
        // Uses the same interpolation, but writes only the height or only the width.
        int newDimension = (int)(height + (width - height) * interpolatedTime);
        if (useHeight) {
            view.getLayoutParams().height = newDimension;
        } else {
            view.getLayoutParams().width = newDimension;
        }
    }
}
