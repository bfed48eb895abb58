/*
 * Abstract base for course rows that fixes the data type to MediaCourseJson and forwards layout,
 * parent and Glide manager unchanged.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;

import com.evretro.entity.json.course.MediaCourseJson;

public abstract class MediaCourseHolder extends AbstractGlideHolder<MediaCourseJson> {
    public MediaCourseHolder(int layoutResId, ViewGroup parent, com.bumptech.glide.RequestManager glideRequest) {
        super(layoutResId, parent, glideRequest);
    }
}
