/*
 * bind creates an AlbumDetailAlbumItemHolder_Unbinder from target, finder and source and returns
 * it as the holder's Unbinder.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlbumDetailAlbumItemHolder_ViewBinder implements ViewBinder<AlbumDetailAlbumItemHolder> {
  @Override public Unbinder bind(Finder finder, AlbumDetailAlbumItemHolder target, Object source) {
    return new AlbumDetailAlbumItemHolder_Unbinder<>(target, finder, source);
  }
}
