/*
 * Forwards RecyclerView adapter callbacks to the wrapped adapter. While none is set, it falls back
 * to the base adapter's defaults, an empty count or a null holder. onBindViewHolder is not
 * forwarded here, so subclasses supply it.
 */
package com.almenix.recycleviewsupport.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class WrapperRecyclerAdapter extends RecyclerView.Adapter {

  /**
   * May be null; each method checks it before calling.
   */
  protected RecyclerView.Adapter wrapped;

  public WrapperRecyclerAdapter(RecyclerView.Adapter adapter) {
    super();
    setWrappedAdapter(adapter);
  }

  /**
   * Only swaps the reference and makes no notify call, so the view learns of the new adapter's
   * rows only through a later notification.
   */
  protected void setWrappedAdapter(RecyclerView.Adapter adapter) {
    wrapped = adapter;
  }

  @Override
  public int getItemCount() {
    return (wrapped == null) ? 0 : wrapped.getItemCount();
  }

  @Override
  public long getItemId(int position) {
    return (wrapped != null) ? wrapped.getItemId(position) : super.getItemId(position);
  }

  @Override
  public int getItemViewType(int position) {
    return (wrapped == null) ? super.getItemViewType(position) : wrapped.getItemViewType(position);
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    if (wrapped != null) {
      wrapped.onAttachedToRecyclerView(recyclerView);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return (wrapped == null) ? null : wrapped.onCreateViewHolder(parent, viewType);
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    if (wrapped != null) {
      wrapped.onDetachedFromRecyclerView(recyclerView);
    }
  }

  @Override
  public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
    return (wrapped != null) ? wrapped.onFailedToRecycleView(holder) : super.onFailedToRecycleView(holder);
  }

  @Override
  public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    if (wrapped != null) {
      wrapped.onViewAttachedToWindow(holder);
    }
  }

  @Override
  public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    if (wrapped != null) {
      wrapped.onViewDetachedFromWindow(holder);
    }
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    if (wrapped != null) {
      wrapped.onViewRecycled(holder);
    }
  }

  /**
   * Sets the flag on both adapters, so the ids from getItemId, which come from the wrapped
   * adapter, are treated as stable on both sides.
   */
  @Override
  public void setHasStableIds(boolean hasStableIds) {
    super.setHasStableIds(hasStableIds);
    if (wrapped != null) {
      wrapped.setHasStableIds(hasStableIds);
    }
  }
}
