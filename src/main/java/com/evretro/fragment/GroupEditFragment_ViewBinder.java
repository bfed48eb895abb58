/*
 * Implements Butter Knife's ViewBinder for GroupEditFragment by returning a new
 * GroupEditFragmentUnbinder built from the target, finder and source.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupEditFragment_ViewBinder implements ViewBinder<GroupEditFragment> {
  @Override
  public Unbinder bind(Finder finder, GroupEditFragment target, Object source) {
    return new GroupEditFragmentUnbinder<>(target, finder, source);
  }
}
