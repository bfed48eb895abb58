/*
 * Reached from ButterKnife.bind in TagsSelectActivity.onCreate before any view field is touched.
 * Each call returns a new Unbinder for that binding.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the views of TagsSelectActivity through TagsSelectActivityBinding.
 */
public final class TagsSelectActivity_ViewBinder implements ViewBinder<TagsSelectActivity> {
  @Override
  public Unbinder bind(Finder finder, TagsSelectActivity target, Object source) {
    return new TagsSelectActivityBinding<>(target, finder, source);
  }
}
