/*
 * Supplies the ButterKnife binding for GroupsBroadcasterHolder by returning a new
 * GroupsBroadcasterHolderBinding built from the target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupsBroadcasterHolder_ViewBinder implements ViewBinder<GroupsBroadcasterHolder> {
  @Override
  public Unbinder bind(Finder finder, GroupsBroadcasterHolder target, Object source) {
    return new GroupsBroadcasterHolderBinding<>(target, finder, source);
  }
}
