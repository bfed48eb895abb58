/*
 * Implements Butter Knife's ViewBinder for GroupFormFragment by returning a new
 * GroupFormFragmentUnbinder built from the target, finder and source.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupFormFragment_ViewBinder implements ViewBinder<GroupFormFragment> {
  @Override
  public Unbinder bind(Finder finder, GroupFormFragment target, Object source) {
    return new GroupFormFragmentUnbinder<>(target, finder, source);
  }
}
