/*
 * Sends the base class's bindViewHolder hook to bindItem. The default bindItem goes back to the
 * base binding, so an override that calls super keeps it and one that doesn't replaces it.
 */
package com.almenix.recycleviewsupport.adapter;

import com.almenix.recycleviewsupport.holder.ItemHolder;

import java.util.List;

/**
 * List adapter whose subclasses hook into binding through bindItem.
 */
public abstract class RecyclerListAdapter<T, V extends ItemHolder<T>> extends BindingRecyclerAdapter<T, V> {

    public RecyclerListAdapter(List<T> list) {
        super(list);
    }

    @Override
    protected void bindViewHolder(V holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Binds the item at position to the holder.
     */
    protected void bindItem(V holder, int position) {
        // Calls the base class's bindViewHolder, not this class's override, which would call
        // bindItem again and loop.
        super.bindViewHolder(holder, position);
    }
}
