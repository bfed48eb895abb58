/*
 * Shows a studio video item as a cover image, a duration label and a title. The constructor only
 * binds the views. bindItem loads the cover's secondary image URL through the inherited
 * imageManager and formats the duration with TimeFormatter.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.ijkplayer.widget.TimeFormatter;
import com.evretro.util.DisplayHelper;

public class StudioVideoHolder extends AbstractGlideHolder<MediaCourseJson> {

    @BindView(R.id.item_studio_video_cover)
    ImageView itemStudioVideoCover;
    @BindView(R.id.item_studio_video_time)
    TextView itemStudioVideoTime;
    @BindView(R.id.item_studio_video_title)
    TextView itemStudioVideoTitle;

    public StudioVideoHolder(ViewGroup parent, com.bumptech.glide.RequestManager requestManager) {
        super(R.layout.item_studio_video, parent, requestManager);
        ButterKnife.bind(this, itemView);

    }

    @Override
    protected void bindItem(MediaCourseJson data, int position) {
        // The placeholder color is shown while the cover loads and also when loading fails.
        imageManager.load(DisplayHelper.getSecondaryImageUrl(data.cover)).asBitmap()
                .placeholder(R.color.common_image_placeholder).error(R.color.common_image_placeholder)
                .into(itemStudioVideoCover);
        itemStudioVideoTime.setText(TimeFormatter.format(data.duration));
        itemStudioVideoTitle.setText(data.title);
    }
}
