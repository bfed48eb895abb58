/*
 * bind creates an ArticleHolder2_Unbinder from target, finder and source and returns it as the
 * Unbinder.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleHolder2_ViewBinder implements ViewBinder<ArticleHolder2> {
  @Override public Unbinder bind(Finder finder, ArticleHolder2 target, Object source) {
    return new ArticleHolder2_Unbinder<>(target, finder, source);
  }
}
