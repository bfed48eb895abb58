/*
 * Binds one grid cell for a MediaItem. It loads a centre-cropped thumbnail through Glide without
 * disk caching and shows a duration badge only for videos. The mask, checkBox and checkArea views
 * are public because MediaGridAdapter sets their selection state and click handling, not this
 * holder.
 */
package com.almenix.album.adapter.holder;

import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.almenix.album.R;
import com.almenix.album.model.MediaItem;
import com.almenix.recycleviewsupport.holder.ItemHolder;

public class MediaViewHolder extends ItemHolder<MediaItem> {

    /**
     * Passed in by the adapter, so every cell loads through the same Glide request manager.
     */
    private RequestManager requestManager;
    public ImageView thumb;
    public View videoMark;
    public TextView videoTime;
    public View mask;
    public CheckBox checkBox;
    public View checkArea;

    public MediaViewHolder(ViewGroup parent, RequestManager requestManager) {
        super(R.layout.hs_al_item_media_file, parent);
        this.requestManager = requestManager;

        thumb = (ImageView) itemView.findViewById(R.id.hs_al_item_media_file_img);
        checkBox = (CheckBox) itemView.findViewById(R.id.hs_al_item_media_file_checkable);
        checkArea = itemView.findViewById(R.id.hs_al_item_media_file_checkable_con);
        mask = itemView.findViewById(R.id.hs_al_item_media_file_mask);
        videoMark = itemView.findViewById(R.id.hs_al_item_media_file_video_mark);
        videoTime = (TextView) itemView.findViewById(R.id.hs_al_item_media_file_video_mark_time);
    }

    @Override
    protected void bindItem(MediaItem item, int position) {
        // The placeholder hides the recycled cell's old thumbnail until the new bitmap loads.
        requestManager
                .load(item.uri)
                .asBitmap()
                .placeholder(R.drawable.hs_al_photo_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(thumb);

        // duration is divided by 1000 because formatElapsedTime takes seconds, so 95000 gives
        // "01:35". The loader fills it from the duration column, which images lack, so
        // for them it is 0.
        if (!item.isImage) {
            // Both branches set the visibility because holders are recycled, and a cell that
            // showed a video may next show an image.
            videoMark.setVisibility(android.view.View.VISIBLE);
            videoTime.setText(DateUtils.formatElapsedTime(item.duration / 1000));
        } else {
            videoMark.setVisibility(android.view.View.GONE);
        }
    }
}
