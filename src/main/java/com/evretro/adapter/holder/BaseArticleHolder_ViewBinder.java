/*
 * Implements ButterKnife's ViewBinder for BaseArticleHolder by returning a new BaseArticleUnbinder
 * built from the target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseArticleHolder_ViewBinder implements ViewBinder<BaseArticleHolder> {
  @Override
  public Unbinder bind(final Finder finder, final BaseArticleHolder target, Object source) {
    return new BaseArticleUnbinder<>(target, finder, source);
  }
}
