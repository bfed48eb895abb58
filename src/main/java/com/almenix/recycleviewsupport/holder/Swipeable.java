/*
 * Contract for holders that expose a SwipeLayout and carry the position, listener and mode set on
 * them for swiping.
 */
package com.almenix.recycleviewsupport.holder;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

public interface Swipeable {
    void setSwipePosition(int swipePosition);
    void setSwipeListener(SwipeLayout.SwipeListener swipeListener);
    void setSwipeMode(Attributes.Mode swipeMode);
    SwipeLayout getSwipeLayout();
    SwipeLayout.SwipeListener getSwipeListener();
    Attributes.Mode getSwipeMode();
}
