/*
 * Animates a view's size between a start and an end value over a given duration. Each frame is
 * handed to the inherited applyHeightOrWidth helper along with the expanding flag, and then a
 * layout is requested. The four-argument constructor sets expanding to true.
 */
package com.evretro.animation;

import android.view.View;
import android.view.animation.Transformation;

import com.almenix.lib.view.animation.SizeAnimation;

public class ExpandAnimation extends SizeAnimation {
    private final View target;
    private final int startSize;
    private final int endSize;
    private boolean expanding;

    public ExpandAnimation(View target, int startSize, int endSize, int duration) {
        this(target, startSize, endSize, duration, true);
    }

    public ExpandAnimation(View target, int startSize, int endSize, int duration, boolean expand) {
        super(duration);
        this.target = target;
        this.startSize = startSize;
        this.endSize = endSize;
        this.expanding = expand;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        applyHeightOrWidth(target, expanding, endSize, startSize, interpolatedTime);
        // Without a layout pass, the size set for this frame would not be re-measured and drawn.
        target.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }
}
