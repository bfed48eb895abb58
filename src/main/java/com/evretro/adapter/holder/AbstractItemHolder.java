/*
 * Adds right-edge swipe to ItemHolder rows. The constructor finds the SwipeLayout in the inflated
 * layout and registers its drag view, and the SwipeableHolder methods return that layout and the
 * facade id.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.evretro.R;
import com.almenix.recycleviewsupport.holder.SwipeItemHolder;
import com.almenix.recycleviewsupport.helper.SwipeableHolder;

public abstract class AbstractItemHolder<T> extends SwipeItemHolder<T> implements SwipeableHolder {

    protected final SwipeLayout swipeLayout;

    public AbstractItemHolder(int layout, ViewGroup root) {
        super(layout, root);
        // Every layout passed in must contain item_swipe_layout and item_swipe_drag_edge,
        // otherwise the next call fails on null.
        swipeLayout=(SwipeLayout)itemView.findViewById(R.id.item_swipe_layout);
        // PullOut mode slides the drag view in alongside the content as the row is dragged.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, R.id.item_swipe_drag_edge);
    }

    public void setSwipeEnabled(boolean swipeEnabled){
        swipeLayout.setSwipeEnabled(swipeEnabled);
    }

    @Override
    public SwipeLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public int getSwipeFacadeId() {
        return R.id.item_swipe_facade;
    }

}
