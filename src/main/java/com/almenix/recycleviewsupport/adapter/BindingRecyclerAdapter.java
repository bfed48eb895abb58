package com.almenix.recycleviewsupport.adapter;

import android.support.v7.widget.RecyclerView;

import com.almenix.recycleviewsupport.holder.ItemHolder;

import java.util.List;

/**
 * Binds through the typed holder V. Holders are reset on recycle so that state from one item does
 * not carry over to another; a detached holder keeps its item, as it comes back unbound.
 */
public abstract class BindingRecyclerAdapter<T, V extends ItemHolder<T>>
    extends ListAdapterWrapper<T> {

  public BindingRecyclerAdapter(List<T> list) {
    super(list);
  }

  @SuppressWarnings({"unchecked"})
  protected void bindViewHolder(V holder, int position) {
    // getItem returns null for out-of-range positions, so bind can receive null.
    holder.bind(getItem(position), position);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Unchecked cast: every holder this adapter receives must be a V, or binding throws
    // ClassCastException.
    bindViewHolder((V)holder, position);
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    super.onViewRecycled(holder);
    if (holder instanceof ItemHolder) {
      ((ItemHolder)holder).reset();
    }
  }
}
