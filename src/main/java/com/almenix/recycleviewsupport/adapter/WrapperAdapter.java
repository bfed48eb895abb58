/*
 * Keeps its own reference to the wrapped adapter beside the superclass's, and re-sends the wrapped
 * adapter's changes at the same positions through an observer. The observer is moved over whenever
 * the wrapped adapter is replaced.
 */
package com.almenix.recycleviewsupport.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Wrapper whose subclasses reach the wrapped adapter through wrappedAdapter. Changes of the
 * wrapped rows are passed on at the same positions.
 */
public abstract class WrapperAdapter extends WrapperRecyclerAdapter {

    /**
     * Has no initializer, so the value written while the super constructor runs is not reset
     * afterwards.
     */
    protected RecyclerView.Adapter wrappedAdapter;

    private RecyclerView.AdapterDataObserver observer;

    /**
     * Made on first use: the super constructor sets the wrapped adapter before this class's fields
     * are set.
     */
    private RecyclerView.AdapterDataObserver observer() {
        if (observer == null) observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Only the two positions are passed on.
                notifyItemMoved(fromPosition, toPosition);
            }
        };
        return observer;
    }

    public WrapperAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    protected void setWrappedAdapter(RecyclerView.Adapter adapter) {
        // Unhooks from the previous adapter so its changes stop reaching this wrapper.
        if (wrappedAdapter != null) wrappedAdapter.unregisterAdapterDataObserver(observer());
        super.setWrappedAdapter(adapter);
        // Set on every replacement, so it always matches the superclass's reference.
        wrappedAdapter = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(observer());
    }
}
