package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the views of AlbumDetailActivity through AlbumDetailActivityBinding.
 */
public final class AlbumDetailActivity_ViewBinder implements ViewBinder<AlbumDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, AlbumDetailActivity target, Object source) {
    return new AlbumDetailActivityBinding<>(target, finder, source);
  }
}
