/*
 * Reached through ButterKnife.bind in ShareSelectActivity.onCreate, which must run before those
 * fields are used. Every call makes a fresh binder whose Unbinder undoes it.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands back the binder that wires the search, tabs, app bar and pager of a ShareSelectActivity.
 */
public final class ShareSelectActivity_ViewBinder implements ViewBinder<ShareSelectActivity> {
  @Override
  public Unbinder bind(Finder finder, ShareSelectActivity target, Object source) {
    return new ShareSelectActivityBinder<>(target, finder, source);
  }
}
