/*
 * Typed item holder with the same swipe storage as the base swipe holder, for subclasses that need
 * both bound-item tracking and swipe settings. Because it extends ItemHolder, it cannot inherit
 * SwipeBaseHolder's fields, so it holds its own copies; getSwipeLayout is left to subclasses.
 */
package com.almenix.recycleviewsupport.holder;

import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

public abstract class SwipeItemHolder<T> extends ItemHolder<T>
        implements Swipeable {

    public SwipeItemHolder(int layoutRes, ViewGroup parent) {
        super(layoutRes, parent);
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
