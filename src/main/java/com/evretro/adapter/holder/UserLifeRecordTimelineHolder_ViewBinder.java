/*
 * Hands the target holder, finder and source to a new UserLifeRecordTimelineHolderUnbinder, which
 * does the ButterKnife binding, and returns it.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserLifeRecordTimelineHolder_ViewBinder implements ViewBinder<UserLifeRecordTimelineHolder> {
  @Override
  public Unbinder bind(Finder finder, UserLifeRecordTimelineHolder target, Object source) {
    return new UserLifeRecordTimelineHolderUnbinder<>(target, finder, source);
  }
}
