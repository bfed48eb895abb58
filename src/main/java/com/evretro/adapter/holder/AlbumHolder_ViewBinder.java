/*
 * bind creates an AlbumHolder_Unbinder from target, finder and source and returns it as the
 * Unbinder.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlbumHolder_ViewBinder implements ViewBinder<AlbumHolder> {
  @Override public Unbinder bind(Finder finder, AlbumHolder target, Object source) {
    return new AlbumHolder_Unbinder<>(target, finder, source);
  }
}
