package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the views of AlbumEditActivity through AlbumEditActivityBinding.
 */
public final class AlbumEditActivity_ViewBinder implements ViewBinder<AlbumEditActivity> {
  @Override
  public Unbinder bind(Finder finder, AlbumEditActivity target, Object source) {
    return new AlbumEditActivityBinding<>(target, finder, source);
  }
}
