/*
 * bind creates an ArticleMediaHolder_Unbinder from target, finder and source and returns it as the
 * Unbinder.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleMediaHolder_ViewBinder implements ViewBinder<ArticleMediaHolder> {
  @Override public Unbinder bind(Finder finder, ArticleMediaHolder target, Object source) {
    return new ArticleMediaHolder_Unbinder<>(target, finder, source);
  }
}
