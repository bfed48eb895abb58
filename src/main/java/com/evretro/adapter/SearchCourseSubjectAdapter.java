/*
 * Lists course subject search results and preloads each subject's cover in its small-picture form.
 */
package com.evretro.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.SearchCourseSubjectHolder;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.util.DisplayHelper;

import java.util.List;

public class SearchCourseSubjectAdapter extends GlidePreloadAdapter {
    public SearchCourseSubjectAdapter(List data, RequestManager requestManager) {
        super(data, requestManager);
    }

    /**
     * The small-picture cover URL.
     */
    protected String getSmallCoverUrl(CourseSubjectJson data) {
        return DisplayHelper.toSmallPicUrl(data.cover);
    }

    @Override
    public SearchCourseSubjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchCourseSubjectHolder(parent, requestManager);
    }

    @Override
    protected String getImageUrl(Object o) {
        // Items must be CourseSubjectJson, since the preload URL is read from its cover.
        return getSmallCoverUrl((CourseSubjectJson) o);
    }
}
