/*
 * Connects a StudioVideoHolder's cover, time and title views to its fields and disconnects them on
 * unbind. The cover must be an ImageView and the time and title must be TextViews, or
 * findRequiredViewAsType throws while the binder is built.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class StudioVideoHolderBinder<T extends StudioVideoHolder> implements Unbinder {
    protected T target;

    public StudioVideoHolderBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.itemStudioVideoCover = finder.findRequiredViewAsType(source, R.id.item_studio_video_cover, "field 'itemStudioVideoCover'", ImageView.class);
        target.itemStudioVideoTime = finder.findRequiredViewAsType(source, R.id.item_studio_video_time, "field 'itemStudioVideoTime'", TextView.class);
        target.itemStudioVideoTitle = finder.findRequiredViewAsType(source, R.id.item_studio_video_title, "field 'itemStudioVideoTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind is rejected with IllegalStateException, since target is already null
        // after the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.itemStudioVideoCover = null;
        target.itemStudioVideoTime = null;
        target.itemStudioVideoTitle = null;
        this.target = null;
    }
}
