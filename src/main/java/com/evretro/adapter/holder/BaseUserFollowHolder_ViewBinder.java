/*
 * Implements ButterKnife's ViewBinder for BaseUserFollowHolder by returning a new
 * BaseUserFollowUnbinder built from the target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseUserFollowHolder_ViewBinder implements ViewBinder<BaseUserFollowHolder> {
  @Override
  public Unbinder bind(final Finder finder, final BaseUserFollowHolder target, Object source) {
    return new BaseUserFollowUnbinder<>(target, finder, source);
  }
}
