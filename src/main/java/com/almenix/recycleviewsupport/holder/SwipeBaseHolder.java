/*
 * Abstract holder that stores the swipe position, listener and mode a caller sets through
 * Swipeable, and returns the listener and mode through the getters. The swipe layout itself is
 * left for subclasses to provide, so each subclass decides where that view comes from.
 */
package com.almenix.recycleviewsupport.holder;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

public abstract class SwipeBaseHolder extends BaseHolder
        implements Swipeable {

    public SwipeBaseHolder(View itemView) {
        super(itemView);
    }

    private int swipePosition;
    private SwipeLayout.SwipeListener swipeListener;
    private Attributes.Mode swipeMode;

    @Override
    public void setSwipePosition(int swipePosition) {
        this.swipePosition = swipePosition;
    }

    @Override
    public void setSwipeListener(SwipeLayout.SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public void setSwipeMode(Attributes.Mode swipeMode) {
        this.swipeMode = swipeMode;
    }

    @Override
    public SwipeLayout.SwipeListener getSwipeListener() {
        return swipeListener;
    }

    @Override
    public Attributes.Mode getSwipeMode() {
        return swipeMode;
    }
}
