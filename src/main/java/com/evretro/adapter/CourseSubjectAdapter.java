/*
 * Lists course subjects through GlidePreloadAdapter, which asks getImageUrl for each item's image
 * address.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.CourseSubjectHolder;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.util.DisplayHelper;

import java.util.List;

public class CourseSubjectAdapter extends GlidePreloadAdapter {

    public CourseSubjectAdapter(List data, RequestManager requestManager) {
        super(data,requestManager);
    }

    @Override
    protected String getImageUrl(Object item) {
        // The cast assumes every item is a CourseSubjectJson; any other type throws
        // ClassCastException here.
        return getSmallCoverUrl((CourseSubjectJson)item);
    }

    protected String getSmallCoverUrl(CourseSubjectJson item) {
        // The small picture URL is derived from the item's cover field.
        return DisplayHelper.toSmallPicUrl(item.cover);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseSubjectHolder(parent,requestManager);
    }
}
