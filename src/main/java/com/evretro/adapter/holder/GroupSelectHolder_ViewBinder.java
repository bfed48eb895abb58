/*
 * Supplies the ButterKnife binding for GroupSelectHolder by returning a new
 * GroupSelectHolderBinding built from the target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupSelectHolder_ViewBinder implements ViewBinder<GroupSelectHolder> {
  @Override
  public Unbinder bind(Finder finder, GroupSelectHolder target, Object source) {
    return new GroupSelectHolderBinding<>(target, finder, source);
  }
}
