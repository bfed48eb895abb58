/*
 * A BindingRecyclerAdapter that only adds binding hooks and exposes the item list through getData.
 */
package com.almenix.recycleviewsupport.adapter;

import com.almenix.recycleviewsupport.holder.ItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with binding hooks at three levels: bindViewHolder calls bind, bind calls
 * onBindItem, and onBindItem binds the item to the holder. A subclass overrides the one it needs.
 */
public abstract class BaseRecyclerAdapter<T, V extends ItemHolder<T>> extends BindingRecyclerAdapter<T, V> {

    public BaseRecyclerAdapter(List<T> list) {
        super(list);
    }

    @Override
    protected void bindViewHolder(V holder, int position) {
        bind(holder, position);
    }

    protected void bind(V holder, int position) {
        onBindItem(holder, position);
    }

    protected void onBindItem(V holder, int position) {
        // super reaches the base binding rather than this class's bindViewHolder, so the chain
        // ends here instead of looping back to bind.
        super.bindViewHolder(holder, position);
    }

    /**
     * Returns the list from getItems, under the name getData.
     */
    public ArrayList<T> getData() {
        return getItems();
    }
}
