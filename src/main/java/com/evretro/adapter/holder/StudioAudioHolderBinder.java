/*
 * Binds the cover, cover background, play-status and title views of a StudioAudioHolder, and
 * releases them on unbind. The cover must be a SquareImageView while the background and status are
 * plain ImageViews, so swapping those ids in the layout breaks the type check at construction.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;
import com.evretro.widget.SquareImageView;

public class StudioAudioHolderBinder<T extends StudioAudioHolder> implements Unbinder {
    protected T target;

    public StudioAudioHolderBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.itemStudioAudioCover = finder.findRequiredViewAsType(source, R.id.item_studio_audio_cover, "field 'itemStudioAudioCover'", SquareImageView.class);
        target.itemStudioAudioCoverBg = finder.findRequiredViewAsType(source, R.id.item_studio_audio_cover_bg, "field 'itemStudioAudioCoverBg'", ImageView.class);
        target.itemStudioAudioPlayStatus = finder.findRequiredViewAsType(source, R.id.item_studio_audio_play_status, "field 'itemStudioAudioPlayStatus'", ImageView.class);
        target.itemStudioAudioTitle = finder.findRequiredViewAsType(source, R.id.item_studio_audio_title, "field 'itemStudioAudioTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Each binder supports one unbind; repeating it throws because target was already set to
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.itemStudioAudioCover = null;
        target.itemStudioAudioCoverBg = null;
        target.itemStudioAudioPlayStatus = null;
        target.itemStudioAudioTitle = null;
        // Clearing target last is what makes a second unbind detectable.
        this.target = null;
    }
}
