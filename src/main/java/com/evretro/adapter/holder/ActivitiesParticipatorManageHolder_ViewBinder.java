/*
 * bind creates an ActivitiesParticipatorManageHolder_Unbinder from the target holder, finder and
 * source, and returns it as the Unbinder for this holder.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesParticipatorManageHolder_ViewBinder implements ViewBinder<ActivitiesParticipatorManageHolder> {
  @Override public Unbinder bind(Finder finder, ActivitiesParticipatorManageHolder target, Object source) {
    return new ActivitiesParticipatorManageHolder_Unbinder<>(target, finder, source);
  }
}
