/*
 * Shows the cover of a works collection video, taken from its first image through
 * DisplayHelper.getTertiaryImageUrl, along with the video's length formatted as elapsed time. It
 * is filled once in the constructor from data, and bindItem does nothing.
 */
package com.evretro.adapter.holder;

import android.text.format.DateUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evretro.R;
import com.evretro.entity.json.works.WorksCollectionJson;
import com.evretro.util.DisplayHelper;
import com.almenix.lib.util.CollectionUtils;

public class WorksCollectionDetailVideoHolder extends AbstractGlideHolder<WorksCollectionJson> {

    private ImageView image;
    private TextView duration;

    public WorksCollectionDetailVideoHolder(ViewGroup parent, com.bumptech.glide.RequestManager glide, WorksCollectionJson data) {
        super(R.layout.item_works_coll_detail_video, parent,glide);
        image = (ImageView) itemView.findViewById(R.id.item_works_coll_detail_image);
        duration = (TextView) itemView.findViewById(R.id.item_works_coll_detail_video_duration);

        glide.load(DisplayHelper.getTertiaryImageUrl(CollectionUtils.get(data.images, 0)))
                .asBitmap()
                .placeholder(R.color.transparent)
                .error(R.color.transparent)
                .centerCrop()
                .into(image);

        // duration is divided by 1000, treating it as milliseconds. Integer division drops the
        // remainder, so 95999 becomes 95 seconds, which formatElapsedTime shows as 01:35.
        duration.setText(DateUtils.formatElapsedTime(data.media.duration / 1000));
    }

    @Override
    protected void bindItem(WorksCollectionJson bindData, int position) {

    }
}
