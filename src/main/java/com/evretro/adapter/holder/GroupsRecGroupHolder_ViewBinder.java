/*
 * Lets ButterKnife bind a GroupsRecGroupHolder by wrapping the target, finder and source in a
 * GroupsRecGroupHolderBinder, which is returned as the Unbinder.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupsRecGroupHolder_ViewBinder implements ViewBinder<GroupsRecGroupHolder> {
  @Override
  public Unbinder bind(Finder finder, GroupsRecGroupHolder target, Object source) {
    return new GroupsRecGroupHolderBinder<>(target, finder, source);
  }
}
