/*
 * Wires a MediaCourseDetailAudioHolder to its title, duration and play-indicator views and later
 * clears them again. Every lookup is required, so construction throws if an id is absent or the
 * view has the wrong type.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class MediaCourseDetailAudioHolderBinder<T extends MediaCourseDetailAudioHolder> implements Unbinder {
    protected T target;

    public MediaCourseDetailAudioHolderBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.audioTitle = finder.findRequiredViewAsType(source, R.id.item_media_course_detail_audio_title, "field 'audioTitle'", TextView.class);
        target.audioDuration = finder.findRequiredViewAsType(source, R.id.item_media_course_detail_audio_duration, "field 'audioDuration'", TextView.class);
        target.audioPlayIndicator = finder.findRequiredViewAsType(source, R.id.item_media_course_detail_audio_play_indicator, "field 'audioPlayIndicator'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Clearing twice is treated as misuse and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.audioTitle = null;
        target.audioDuration = null;
        target.audioPlayIndicator = null;
        this.target = null;
    }
}
