/*
 * Looks up the required start-time TextView in the source and stores it in activitiesStartTime.
 * unbind sets that field back to null.
 */
package com.evretro.adapter.holder;

import butterknife.ButterKnife;

import com.evretro.R;

public class AttendSignUpActivitiesHolder$$ViewBinder<T extends AttendSignUpActivitiesHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.activitiesStartTime = finder.castView(finder.findRequiredView(source, R.id.item_activities_attend_sign_up_activities_start_time, "field 'activitiesStartTime'"), R.id.item_activities_attend_sign_up_activities_start_time, "field 'activitiesStartTime'");
  }

  @Override public void unbind(T target) {
    target.activitiesStartTime = null;
  }
}
