/*
 * ButterKnife calls this for each SearchNavHolder, with the holder's item view as source. The
 * returned Unbinder undoes that one holder's binding.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife binding for SearchAllActivity.SearchNavHolder to SearchNavHolderBinder.
 */
public final class SearchAllActivity$SearchNavHolder_ViewBinder implements ViewBinder<SearchAllActivity.SearchNavHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchAllActivity.SearchNavHolder target, Object source) {
    return new SearchNavHolderBinder<>(target, finder, source);
  }
}
