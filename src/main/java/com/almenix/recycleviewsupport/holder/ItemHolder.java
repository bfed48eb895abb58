/*
 * Holder that remembers the item and position it was last bound to. bind records both before
 * calling the subclass's bindItem, and reset clears them back to null and -1, the unbound marker.
 */
package com.almenix.recycleviewsupport.holder;

import android.view.View;
import android.view.ViewGroup;

public abstract class ItemHolder<T> extends BaseHolder {
    private T item;
    private int bindPosition = -1;

    public ItemHolder(int layoutRes, ViewGroup parent) {
        super(layoutRes, parent);
    }

    public ItemHolder(View itemView) {
        super(itemView);
    }

    protected abstract void bindItem(T item, int position);

    final public void bind(T item, int position) {
        this.item = item;
        this.bindPosition = position;
        bindItem(item, position);
    }

    public int getBindPosition() {
        return bindPosition;
    }

    public T getBoundItem() {
        return item;
    }

    public void reset() {
        bindPosition = -1;
        item = null;
    }
}
