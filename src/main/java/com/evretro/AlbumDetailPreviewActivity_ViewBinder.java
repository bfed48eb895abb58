package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the views of AlbumDetailPreviewActivity through AlbumDetailPreviewActivityBinding.
 */
public final class AlbumDetailPreviewActivity_ViewBinder implements ViewBinder<AlbumDetailPreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, AlbumDetailPreviewActivity target, Object source) {
    return new AlbumDetailPreviewActivityBinding<>(target, finder, source);
  }
}
