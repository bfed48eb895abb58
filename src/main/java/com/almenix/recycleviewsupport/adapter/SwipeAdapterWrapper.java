/*
 * Gives each row's swipe layout one shared listener at holder creation, which tracks the open row,
 * and closes the layout when the row is recycled. Binding hands the position to Swipeable holders,
 * then goes straight to the wrapped adapter.
 */
package com.almenix.recycleviewsupport.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.almenix.recycleviewsupport.holder.SwipeWrapperHolder;
import com.almenix.recycleviewsupport.holder.Swipeable;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

/**
 * Makes the rows of the wrapped adapter swipeable. For a holder that is not Swipeable a
 * SwipeWrapperHolder finds the SwipeLayout by id; the list keeps the wrapped adapter's own holder,
 * so that its position is the row's. In single mode, opening one row closes the row that was open
 * before.
 */
public class SwipeAdapterWrapper extends WrapperAdapter {

    private final int swipeLayoutId;
    /**
     * Read only at holder creation, so holders made earlier keep the mode they got then.
     */
    private Attributes.Mode mode = Attributes.Mode.Single;
    /**
     * The layout last reported open, or null.
     */
    private SwipeLayout openLayout;

    private final SwipeLayout.SwipeListener swipeListener = new SimpleSwipeListener() {
        @Override
        public void onStartOpen(SwipeLayout layout) {
            // The layout that is opening is left alone; only a different, earlier open one is
            // closed.
            if (mode == Attributes.Mode.Single && openLayout != null && openLayout != layout) {
                openLayout.close();
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            openLayout = layout;
        }

        @Override
        public void onClose(SwipeLayout layout) {
            // Clears only when the tracked layout closes, so closing some other row keeps the
            // record.
            if (openLayout == layout) openLayout = null;
        }
    };

    public SwipeAdapterWrapper(RecyclerView.Adapter adapter, int swipeLayoutId) {
        super(adapter);
        this.swipeLayoutId = swipeLayoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // A SwipeWrapperHolder is made only to set up the layout; the holder returned is still the
        // wrapped adapter's.
        Swipeable swipeable = holder instanceof Swipeable ? (Swipeable) holder : new SwipeWrapperHolder(holder, swipeLayoutId);
        swipeable.setSwipeListener(swipeListener);
        swipeable.setSwipeMode(mode);
        if (swipeable.getSwipeLayout() != null) {
            swipeable.getSwipeLayout().addSwipeListener(swipeListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only Swipeable holders are told their position; wrapped holders are found by layout id
        // instead.
        if (holder instanceof Swipeable) ((Swipeable) holder).setSwipePosition(position);
        wrappedAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (holder instanceof Swipeable) ((Swipeable) holder).setSwipePosition(position);
        wrappedAdapter.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // For other holders, the layout is looked up by the same id used at creation.
        SwipeLayout layout = holder instanceof Swipeable ? ((Swipeable) holder).getSwipeLayout() : (SwipeLayout) holder.itemView.findViewById(swipeLayoutId);
        // A recycled row comes back closed.
        if (layout != null) layout.close();
        super.onViewRecycled(holder);
    }
}
