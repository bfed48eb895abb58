/*
 * ButterKnife ViewBinder for the calendar day holder; bind returns a new
 * ActivitiesCalendarDayHolderBinding made from the finder, target and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesCalendarDayHolder_ViewBinder implements ViewBinder<ActivitiesCalendarDayHolder> {
  @Override public Unbinder bind(Finder finder, ActivitiesCalendarDayHolder target,
                                           Object source) {
    return new ActivitiesCalendarDayHolderBinding<>(target, finder, source);
  }
}
