/*
 * Supplies the ButterKnife binding for GroupVerificationHolder by returning a new
 * GroupVerificationHolderBinding built from the target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupVerificationHolder_ViewBinder implements ViewBinder<GroupVerificationHolder> {
  @Override
  public Unbinder bind(Finder finder, GroupVerificationHolder target, Object source) {
    return new GroupVerificationHolderBinding<>(target, finder, source);
  }
}
