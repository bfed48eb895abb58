/*
 * Lists course subjects through a preloading Glide adapter, which asks for one image URL per item.
 * Here that URL is the small-picture form of the subject's cover, produced by DisplayHelper.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evretro.adapter.holder.UserCourseSubjectHolder;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.util.DisplayHelper;

import java.util.List;

public class CourseSubjectAdapter2 extends GlidePreloadAdapter {

    public CourseSubjectAdapter2(List courseSubjectList, com.bumptech.glide.RequestManager requestManager) {
        super(courseSubjectList, requestManager);
    }

    /**
     * The small-picture URL of the subject cover, which the preload index uses.
     */
    protected String getSmallCoverUrl(CourseSubjectJson subject) {
        return DisplayHelper.toSmallPicUrl(subject.cover);
    }

    @Override
    protected String getImageUrl(Object object) {
        // Items are untyped here, so each one is cast to CourseSubjectJson; an item of any other
        // type throws ClassCastException.
        return getSmallCoverUrl((CourseSubjectJson) object);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserCourseSubjectHolder(parent, requestManager);
    }
}
