package com.almenix.recycleviewsupport.holder;

import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;

/**
 * Item holder that also carries the swipe settings a swipe-aware adapter sets on it; subclasses
 * must supply getSwipeLayout.
 */
public abstract class SwipeItemHolder<T> extends ItemHolder<T>
        implements Swipeable {

    public SwipeItemHolder(int layoutRes, ViewGroup parent) {
        super(layoutRes, parent);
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
