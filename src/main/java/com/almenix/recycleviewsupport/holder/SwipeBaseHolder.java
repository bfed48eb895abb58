package com.almenix.recycleviewsupport.holder;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;

/**
 * Swipe-capable holder with no bound item; subclasses supply the SwipeLayout.
 */
public abstract class SwipeBaseHolder extends BaseHolder
        implements Swipeable {

    public SwipeBaseHolder(View itemView) {
        super(itemView);
    }

    private int swipePosition;
    private SwipeLayout.c_2 swipeListener;
    private SwipeLayout.i swipeMode;

    @Override
    public void setSwipePosition(int swipePosition) {
        this.swipePosition = swipePosition;
    }

    @Override
    public void setSwipeListener(SwipeLayout.c_2 swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public void setSwipeMode(SwipeLayout.i swipeMode) {
        this.swipeMode = swipeMode;
    }

    @Override
    public SwipeLayout.c_2 getSwipeListener() {
        return swipeListener;
    }

    @Override
    public SwipeLayout.i getSwipeMode() {
        return swipeMode;
    }
}
