/*
 * Base holder whose constructor inflates the row and at once calls bindViews, leaving bindData for
 * each binding.
 */
package org.almenix.lib.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Holder that inflates its layout into the parent's layout params, looks up its views once in
 * bindViews, and shows an item in bindData. Without a layout or parent there is no item view,
 * which RecyclerView refuses.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(int layoutRes, ViewGroup parent) {
        super(layoutRes == 0 || parent == null ? null
                : LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        // bindViews runs from this constructor, before the subclass's field initializers, so
        // fields it assigns must not have initializers, or those initializers overwrite them.
        bindViews();
    }

    protected abstract void bindViews();

    public abstract void bindData(T data, int position);
}
