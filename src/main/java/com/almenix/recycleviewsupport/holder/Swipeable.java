package com.almenix.recycleviewsupport.holder;

import com.daimajia.swipe.SwipeLayout;

/**
 * Contract between a swipe-aware adapter and its holders: the adapter pushes position, listener
 * and mode in, then reads them back together with the layout.
 */
public interface Swipeable {
    void setSwipePosition(int swipePosition);
    void setSwipeListener(SwipeLayout.c_2 swipeListener);
    void setSwipeMode(SwipeLayout.i swipeMode);
    SwipeLayout getSwipeLayout();
    SwipeLayout.c_2 getSwipeListener();
    SwipeLayout.i getSwipeMode();
}
