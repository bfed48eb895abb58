/*
 * Fills the four view fields of a MediaCourseDetailVideoHolder from the item layout and empties
 * them on unbind. Each lookup is required, so a missing id or a view of another type aborts
 * construction with an exception naming the field from the description string.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class MediaCourseDetailVideoHolderBinder<T extends MediaCourseDetailVideoHolder> implements Unbinder {
    protected T target;

    public MediaCourseDetailVideoHolderBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.videoCover = finder.findRequiredViewAsType(source, R.id.item_media_course_detail_video_cover, "field 'videoCover'", ImageView.class);
        target.videoTitle = finder.findRequiredViewAsType(source, R.id.item_media_course_detail_video_title, "field 'videoTitle'", TextView.class);
        target.videoDuration = finder.findRequiredViewAsType(source, R.id.item_media_course_detail_video_duration, "field 'videoDuration'", TextView.class);
        target.videoRating = finder.findRequiredViewAsType(source, R.id.item_media_course_detail_video_rating, "field 'videoRating'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind works once per binder; a later call finds target already null and throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.videoCover = null;
        target.videoTitle = null;
        target.videoDuration = null;
        target.videoRating = null;
        // Dropping the holder reference last is what marks the binder as used up.
        this.target = null;
    }
}
