/*
 * Fills ChatBottomMoreFragment.container with the required R.id.chat_bottom_toolbar_more_container
 * view as a RecyclerView. unbind clears that field and then target, so calling unbind twice throws
 * IllegalStateException.
 */
package com.evretro.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class ChatBottomMoreFragmentUnbinder<T extends ChatBottomMoreFragment> implements Unbinder {
  protected T target;

  public ChatBottomMoreFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.container = finder.findRequiredViewAsType(source, R.id.chat_bottom_toolbar_more_container, "field 'container'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;

    this.target = null;
  }
}
