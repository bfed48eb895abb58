/*
 * ButterKnife binder for BaseCourseDetailActivity: bind delegates to bindViews, which wraps the
 * target, finder and source in a BaseCourseDetailActivityBinding and returns it as the Unbinder.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseCourseDetailActivity_ViewBinder implements ViewBinder<BaseCourseDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, BaseCourseDetailActivity target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, BaseCourseDetailActivity target, Object source) {
    return new BaseCourseDetailActivityBinding<BaseCourseDetailActivity>(target, finder, source);
  }
}
