/*
 * Implements Butter Knife's ViewBinder for GroupsFragment, returning a GroupsFragmentUnbinder
 * built from the target, finder and source.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupsFragment_ViewBinder implements ViewBinder<GroupsFragment> {
  @Override
  public Unbinder bind(Finder finder, GroupsFragment target, Object source) {
    return new GroupsFragmentUnbinder<>(target, finder, source);
  }
}
