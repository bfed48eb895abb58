/*
 * Butter Knife view binder for SectionHolder: bind creates a GroupsSquareSectionHolderBinding from
 * target, finder and source, and returns it as the Unbinder.
 */
package com.evretro.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupsSquareAdapter$SectionHolder_ViewBinder implements ViewBinder<GroupsSquareAdapter.SectionHolder> {
  @Override
  public Unbinder bind(Finder finder, GroupsSquareAdapter.SectionHolder target, Object source) {
    return new GroupsSquareSectionHolderBinding<>(target, finder, source);
  }
}
