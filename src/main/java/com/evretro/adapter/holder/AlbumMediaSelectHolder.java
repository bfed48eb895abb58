/*
 * Album image picker cell for MediaItem entries, reading the image from the item's path field; all
 * binding and selection display come from AlbumImageSelectHolderBase.
 */
package com.evretro.adapter.holder;

import android.util.SparseBooleanArray;
import android.view.ViewGroup;

import com.almenix.album.model.MediaItem;

public class AlbumMediaSelectHolder extends AlbumImageSelectHolderBase<MediaItem> {

  public AlbumMediaSelectHolder(ViewGroup parent, com.bumptech.glide.RequestManager imageManager, SparseBooleanArray pendingStates, SparseBooleanArray selectedStates) {
    super(parent, imageManager, pendingStates, selectedStates);
  }

  @Override
  protected String getImagePath(MediaItem item) {
    return item.path;
  }
}
