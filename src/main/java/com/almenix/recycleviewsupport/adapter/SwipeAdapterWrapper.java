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
 * Makes the rows of the wrapped adapter swipeable. A holder that is not Swipeable is wrapped in a
 * SwipeWrapperHolder that finds the SwipeLayout by id, and the wrapped adapter still binds its own
 * holder. In single mode, opening one row closes the row that was open before.
 */
public class SwipeAdapterWrapper extends WrapperAdapter {

    private final int swipeLayoutId;
    private Attributes.Mode mode = Attributes.Mode.Single;
    private SwipeLayout openLayout;

    private final SwipeLayout.SwipeListener swipeListener = new SimpleSwipeListener() {
        @Override
        public void onStartOpen(SwipeLayout layout) {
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
        Swipeable swipeable = holder instanceof Swipeable ? (Swipeable) holder : new SwipeWrapperHolder(holder, swipeLayoutId);
        swipeable.setSwipeListener(swipeListener);
        swipeable.setSwipeMode(mode);
        if (swipeable.getSwipeLayout() != null) {
            swipeable.getSwipeLayout().addSwipeListener(swipeListener);
        }
        return (RecyclerView.ViewHolder) swipeable;
    }

    private RecyclerView.ViewHolder unwrap(RecyclerView.ViewHolder holder) {
        return holder instanceof SwipeWrapperHolder ? ((SwipeWrapperHolder) holder).getWrappedHolder() : holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Swipeable) holder).setSwipePosition(position);
        wrappedAdapter.onBindViewHolder(unwrap(holder), position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ((Swipeable) holder).setSwipePosition(position);
        wrappedAdapter.onBindViewHolder(unwrap(holder), position, payloads);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        SwipeLayout layout = ((Swipeable) holder).getSwipeLayout();
        // A recycled row comes back closed.
        if (layout != null) layout.close();
        super.onViewRecycled(unwrap(holder));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(unwrap(holder));
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(unwrap(holder));
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return super.onFailedToRecycleView(unwrap(holder));
    }
}
