/*
 * Adapts any existing holder to Swipeable. It shares that holder's item view, finds the
 * SwipeLayout inside it by the given id, and keeps the original so callers can reach it again.
 */
package com.almenix.recycleviewsupport.holder;

import android.support.v7.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

public class SwipeWrapperHolder extends SwipeBaseHolder {

    private SwipeLayout swipeLayout;
    private RecyclerView.ViewHolder wrappedHolder;

    public SwipeWrapperHolder(RecyclerView.ViewHolder holder, int swipeLayoutId) {
        super(holder.itemView);
        swipeLayout = (SwipeLayout) itemView.findViewById(swipeLayoutId);
        wrappedHolder = holder;
    }

    public RecyclerView.ViewHolder getWrappedHolder() {
        return wrappedHolder;
    }

    @Override
    public SwipeLayout getSwipeLayout() {
        return swipeLayout;
    }
}
