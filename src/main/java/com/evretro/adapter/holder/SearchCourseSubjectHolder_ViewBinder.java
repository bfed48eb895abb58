/*
 * Lets ButterKnife bind a SearchCourseSubjectHolder by returning a SearchCourseSubjectHolderBinder
 * built from the target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchCourseSubjectHolder_ViewBinder implements ViewBinder<SearchCourseSubjectHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchCourseSubjectHolder target, Object source) {
    return new SearchCourseSubjectHolderBinder<>(target, finder, source);
  }
}
