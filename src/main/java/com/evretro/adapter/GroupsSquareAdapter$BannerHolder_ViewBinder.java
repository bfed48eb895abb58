/*
 * Butter Knife view binder for BannerHolder: bind creates a GroupsSquareBannerHolderBinding from
 * target, finder and source, and returns it as the Unbinder.
 */
package com.evretro.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupsSquareAdapter$BannerHolder_ViewBinder implements ViewBinder<GroupsSquareAdapter.BannerHolder> {
  @Override
  public Unbinder bind(Finder finder, GroupsSquareAdapter.BannerHolder target, Object source) {
    return new GroupsSquareBannerHolderBinding<>(target, finder, source);
  }
}
