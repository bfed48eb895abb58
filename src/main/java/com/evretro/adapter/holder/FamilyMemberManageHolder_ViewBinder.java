/*
 * Supplies the ButterKnife binding for FamilyMemberManageHolder by returning a new
 * FamilyMemberManageHolderBinding built from the target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FamilyMemberManageHolder_ViewBinder implements ViewBinder<FamilyMemberManageHolder> {
  @Override
  public Unbinder bind(Finder finder, FamilyMemberManageHolder target, Object source) {
    return new FamilyMemberManageHolderBinding<>(target, finder, source);
  }
}
