/*
 * Generated Butter Knife binder for the banner holder: bind builds a BannersViewUnbinder from the
 * target, finder and source and returns it as the Unbinder.
 */
package com.evretro.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class StudioAdapter$BannersViewHolder_ViewBinder implements ViewBinder<StudioAdapter.BannersViewHolder> {
  @Override public Unbinder bind(Finder finder, StudioAdapter.BannersViewHolder target, Object source) {
    return new BannersViewUnbinder<>(target, finder, source);
  }
}
