/*
 * Binds one MediaFolder row. The label shows the folder name with its media count in brackets, for
 * example "Photos(12)". The folder's first media is loaded as a centre-cropped cover through the
 * shared Glide RequestManager.
 */
package com.almenix.album.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.almenix.album.R;
import com.almenix.album.model.MediaFolder;
import com.almenix.album.model.MediaItem;
import com.almenix.recycleviewsupport.holder.ItemHolder;

public class DirectoryViewHolder extends ItemHolder<MediaFolder> {
    public TextView name;
    public ImageView cover;
    RequestManager requestManager;


    public DirectoryViewHolder(ViewGroup parent, RequestManager requestManager) {
        super(R.layout.hs_al_item_media_directory, parent);
        this.requestManager = requestManager;

        name = (TextView) itemView.findViewById(R.id.hs_al_item_media_directory_name);
        cover = (ImageView) itemView.findViewById(R.id.hs_al_item_media_directory_img);
    }

    @Override
    protected void bindItem(MediaFolder item, int position) {


        // A null list counts as zero for the label.
        int medias = item.medias == null ? 0 : item.medias.size();
        name.setText(item.name + "(" + medias + ")");

        // The cover is the first entry. For folders built by MediaLoader, that is the item with
        // the latest date taken.
        if (!item.medias.isEmpty()) {
            MediaItem cover = item.medias.get(0);

            // Disk caching is off, and the placeholder stays visible until the bitmap arrives.
            requestManager
                    .load(cover.uri)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .placeholder(R.drawable.hs_al_photo_placeholder)
                    .into(this.cover);
        }

    }
}
