/*
 * Album image picker cell for a user's media items; it turns each item's uri into a full image URL
 * and leaves loading and selection display to AlbumImageSelectHolderBase.
 */
package com.evretro.adapter.holder;

import android.util.SparseBooleanArray;
import android.view.ViewGroup;

import com.evretro.entity.json.user.UserMediaJson;
import com.evretro.util.DisplayHelper;

public class UserMediaSelectHolder extends AlbumImageSelectHolderBase<UserMediaJson> {

  public UserMediaSelectHolder(ViewGroup parent, com.bumptech.glide.RequestManager imageManager, SparseBooleanArray pendingStates, SparseBooleanArray selectedStates) {
    super(parent, imageManager, pendingStates, selectedStates);
  }

  @Override
  protected String getImagePath(UserMediaJson item) {
    return DisplayHelper.toImageUrl(item.uri);
  }
}
