/*
 * ButterKnife calls bind from SearchAllActivity.onCreate with the activity as target. The returned
 * Unbinder undoes that view binding.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife binding for SearchAllActivity to SearchAllActivityBinder.
 */
public final class SearchAllActivity_ViewBinder implements ViewBinder<SearchAllActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchAllActivity target, Object source) {
    return new SearchAllActivityBinder<>(target, finder, source);
  }
}
