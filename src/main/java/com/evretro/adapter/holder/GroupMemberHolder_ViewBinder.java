/*
 * Supplies the ButterKnife binding for GroupMemberHolder by returning a new
 * GroupMemberHolderBinding built from the target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupMemberHolder_ViewBinder implements ViewBinder<GroupMemberHolder> {
  @Override
  public Unbinder bind(Finder finder, GroupMemberHolder target, Object source) {
    return new GroupMemberHolderBinding<>(target, finder, source);
  }
}
