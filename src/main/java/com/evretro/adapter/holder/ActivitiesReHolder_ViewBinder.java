/*
 * bind builds an ActivitiesReHolder_Unbinder from the target, finder and source and returns it as
 * this holder's Unbinder.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesReHolder_ViewBinder implements ViewBinder<ActivitiesReHolder> {
  @Override public Unbinder bind(Finder finder, ActivitiesReHolder target, Object source) {
    return new ActivitiesReHolder_Unbinder<>(target, finder, source);
  }
}
