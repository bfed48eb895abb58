/*
 * Supplies the ButterKnife binding for GroupHolder by returning a new GroupHolderBinding built
 * from the target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupHolder_ViewBinder implements ViewBinder<GroupHolder> {
  @Override
  public Unbinder bind(Finder finder, GroupHolder target, Object source) {
    return new GroupHolderBinding<>(target, finder, source);
  }
}
