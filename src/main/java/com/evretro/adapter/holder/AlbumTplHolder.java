/*
 * Shows one album template's sample picture as a thumbnail, loaded through the Glide
 * RequestManager given to the holder.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.album.tpl.AlbumTplJson;
import com.evretro.util.DisplayHelper;

public class AlbumTplHolder extends AbstractGlideHolder<AlbumTplJson> {
  private ImageView thumbnailImage;

  public AlbumTplHolder(ViewGroup parent, com.bumptech.glide.RequestManager imageManager) {
    super(R.layout.item_album_edit_tpl, parent, imageManager);

    thumbnailImage = (ImageView) ButterKnife.findById(itemView, R.id.item_album_edit_tpl_img);
  }

  @Override
  protected void bindItem(AlbumTplJson item, int position) {
    // The sample is converted to a small-picture URL by DisplayHelper and decoded as a bitmap; no
    // placeholder or error image is set here.
    imageManager.load(DisplayHelper.toSmallPicUrl(item.sample)).asBitmap().into(thumbnailImage);
  }
}
