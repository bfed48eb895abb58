/*
 * Lets callers scroll to a position with TOP, BOTTOM, MIDDLE or NO_SCROLL alignment.
 */
package com.evretro.widget;

/**
 * 滚动控制器
 */

public interface ScrollController {

    public enum ScrollAlign {
        TOP, BOTTOM, MIDDLE, NO_SCROLL
    }

    public void setScrollAlign(ScrollAlign scrollAlign);

    public void scrollTo(int position);
}
