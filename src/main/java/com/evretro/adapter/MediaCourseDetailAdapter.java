/*
 * Lists media courses in two row layouts, audio and video, with cover preloading from
 * GlidePreloadAdapter. getItemViewType and onCreateViewHolder each declare the same local codes, 0
 * for audio and 1 for video, so the two sets must be kept in step. Items are cast to
 * MediaCourseJson, so the list may hold only that type.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.MediaCourseDetailAudioHolder;
import com.evretro.adapter.holder.MediaCourseDetailVideoHolder;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.entity.json.course.MediaCourseType;
import com.evretro.util.DisplayHelper;

import java.util.List;

/**
 * Media Course Detail Adapter <br/>
 */

public class MediaCourseDetailAdapter extends GlidePreloadAdapter {

    public MediaCourseDetailAdapter(List courses, RequestManager gmanager) {
        super(courses, gmanager);
    }

    protected String getSubtitle(MediaCourseJson course) {
        // Resolves the course cover to a URL through DisplayHelper; that URL is what the preloader
        // loads.
        return DisplayHelper.getImageUrl(course.cover);
    }

    @Override
    protected String getImageUrl(Object data) {
        return getSubtitle((MediaCourseJson) data);
    }


    @Override
    public int getItemViewType(int position) {
        final int AUDIO = 0;
        final int VIDEO = 1;

        MediaCourseJson course = (MediaCourseJson) getItem(position);
        // Only AUDIO maps to 0. Every other type, including a null courseType, maps to video.
        if (course.courseType == MediaCourseType.AUDIO) {
            return AUDIO;
        } else {
            return VIDEO;
        }
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        final int AUDIO = 0;
        final int VIDEO = 1;

        switch (viewType) {
            case AUDIO:
                holder = new MediaCourseDetailAudioHolder(parent, requestManager);
                break;
            case VIDEO:
                holder = new MediaCourseDetailVideoHolder(parent, requestManager);
                break;
            // Any code other than the two above yields a null holder.
            default:
                holder = null;
                break;
        }
        return holder;
    }

}
