/*
 * Hands the target holder, finder and source to a new UserPointsChangeRecordHolderUnbinder, which
 * does the ButterKnife binding, and returns it.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserPointsChangeRecordHolder_ViewBinder implements ViewBinder<UserPointsChangeRecordHolder> {
  @Override
  public Unbinder bind(Finder finder, UserPointsChangeRecordHolder target, Object source) {
    return new UserPointsChangeRecordHolderUnbinder<>(target, finder, source);
  }
}
