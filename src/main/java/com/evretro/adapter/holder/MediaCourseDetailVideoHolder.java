/*
 * Renders one video entry of a media course detail list with a title, a rating, a cover image and
 * a formatted duration. The constructor passes the layout, parent and Glide manager to
 * MediaCourseHolder and binds the views. bindItem refills all four views from a MediaCourseJson,
 * using the inherited imageManager to load the cover.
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

public class MediaCourseDetailVideoHolder extends MediaCourseHolder {

    @BindView(R.id.item_media_course_detail_video_title)
    TextView videoTitle;
    @BindView(R.id.item_media_course_detail_video_rating)
    TextView videoRating;
    @BindView(R.id.item_media_course_detail_video_cover)
    ImageView videoCover;
    @BindView(R.id.item_media_course_detail_video_duration)
    TextView videoDuration;

    public MediaCourseDetailVideoHolder(ViewGroup parent, com.bumptech.glide.RequestManager glide) {
        super(R.layout.item_media_course_detail_video, parent, glide);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindItem(MediaCourseJson data, int position) {
        videoTitle.setText(data.title);
        // DisplayHelper writes the rating text into the view from the course's average rating.
        DisplayHelper.setRatingText(videoRating, data.averageRating);
        // A missing cover object yields a null URL rather than a NullPointerException.
        String cover = data.cover == null ? null : data.cover.secondaryUrl;
        imageManager.load(cover).asBitmap().centerCrop().into(videoCover);
        // A null duration is shown as 0 instead of being unboxed.
        videoDuration.setText(TimeFormatter.format(data.duration==null ? 0L : data.duration));
    }
}
