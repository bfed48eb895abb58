/*
 * Shows one album in a list row. The constructor inflates the album item layout and looks up the
 * cover image and title views once. Each bind loads the cover through the shared Glide request
 * manager and sets the title.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.album.AlbumJson;
import com.evretro.util.DisplayHelper;

public class AlbumHolder2 extends AbstractGlideHolder<AlbumJson> {
    ImageView albumImage;
    TextView albumTitle;

    public AlbumHolder2(ViewGroup parent, com.bumptech.glide.RequestManager glideRequest) {
        super(R.layout.item_me_album, parent, glideRequest);
        albumImage = ButterKnife.findById(itemView, R.id.item_me_album_img);
        albumTitle = ButterKnife.findById(itemView, R.id.item_me_album_title);
    }

    @Override
    protected void bindItem(AlbumJson data, int position) {
        // The cover URL goes through DisplayHelper first, and one placeholder color shows both
        // while loading and when the load fails.
        imageManager.load(DisplayHelper.toImageUrl(data.cover)).asBitmap().placeholder(R.color.album_img_placeholder)
                .error(R.color.album_img_placeholder).into(albumImage);
        albumTitle.setText(data.title);
    }
}
