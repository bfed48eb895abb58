/*
 * ButterKnife calls bind with a finder and the view source, and the Unbinder it returns undoes the
 * binding. A new binder is made on every call.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife binding for SearchActivity to SearchActivityBinder.
 */
public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchActivity target, Object source) {
    return new SearchActivityBinder<>(target, finder, source);
  }
}
