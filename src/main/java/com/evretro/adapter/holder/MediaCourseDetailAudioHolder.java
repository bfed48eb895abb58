/*
 * Renders one audio entry of a media course detail list as a title, a formatted duration and a
 * play indicator. The constructor passes the layout id, parent and Glide manager to
 * MediaCourseHolder and then binds the views with ButterKnife, so the fields are set before any
 * bindItem call. bindItem then refills every view from a MediaCourseJson each time the row is
 * shown, so no state from an earlier item is kept.
 */
package com.evretro.adapter.holder;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.ijkplayer.services.MediaPlayerManager;
import com.evretro.ijkplayer.widget.TimeFormatter;
import com.almenix.lib.util.ViewAlphaUtil;

public class MediaCourseDetailAudioHolder extends MediaCourseHolder {

    @BindView(R.id.item_media_course_detail_audio_title)
    TextView audioTitle;
    @BindView(R.id.item_media_course_detail_audio_duration)
    TextView audioDuration;
    @BindView(R.id.item_media_course_detail_audio_play_indicator)
    ImageView audioPlayIndicator;

    public MediaCourseDetailAudioHolder(ViewGroup parent, com.bumptech.glide.RequestManager glide) {
        super(R.layout.item_media_course_detail_audio, parent, glide);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindItem(MediaCourseJson data, int position) {
        audioTitle.setText(data.title);
        // Highlight the item whose media is the one currently loaded in the player
        boolean currentSource = MediaPlayerManager.isCurrentSource(data.mediaUrl);
        // Both branches set the typeface because rows are reused; without the NORMAL branch a
        // recycled row would stay bold.
        if(currentSource) {
            audioTitle.setTypeface(null, Typeface.BOLD);
        } else {
            audioTitle.setTypeface(null, Typeface.NORMAL);
        }
        // The indicator is shown only for the current source and hidden for every other row.
        ViewAlphaUtil.setVisibleForViews(currentSource, new View[]{audioPlayIndicator});
        // A null duration is shown as 0 instead of unboxing null into TimeFormatter.
        audioDuration.setText(TimeFormatter.format(data.duration==null ? 0L : data.duration));
    }
}
