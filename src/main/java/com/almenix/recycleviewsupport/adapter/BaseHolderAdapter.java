/*
 * Sends the base class's bindViewHolder hook to bindHolder. The default bindHolder goes back to
 * the base binding, so an override that calls super keeps that binding and one that doesn't
 * replaces it.
 */
package com.almenix.recycleviewsupport.adapter;

import com.almenix.recycleviewsupport.holder.ItemHolder;

import java.util.List;

/**
 * List adapter whose subclasses hook into binding through bindHolder.
 */
public abstract class BaseHolderAdapter<T, V extends ItemHolder<T>> extends BindingRecyclerAdapter<T, V> {

    public BaseHolderAdapter(List<T> list) {
        super(list);
    }

    @Override
    protected void bindViewHolder(V holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Binds the item at position to the holder.
     */
    protected void bindHolder(V holder, int position) {
        // Calls the base class's bindViewHolder, not this class's override, which would call
        // bindHolder again and loop.
        super.bindViewHolder(holder, position);
    }
}
