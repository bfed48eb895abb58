/*
 * Lists course entries through GlidePreloadAdapter, supplying the small image URL of each wrapped
 * entity for preloading. All holders share one highlight style.
 */
package com.evretro.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.adapter.holder.CourseSubjectCourseItemHolder;
import com.evretro.entity.json.EntityJsonWrapper;
import com.evretro.util.DisplayHelper;
import com.evretro.widget.PriceSpan.HighlightStyle;

import java.util.List;

public class CourseSubjectCourseAdapter extends GlidePreloadAdapter {

    /**
     * A single style object, filled in by the constructor, is passed to every holder.
     */
    HighlightStyle highlightStyle = new HighlightStyle();

    public CourseSubjectCourseAdapter(List<EntityJsonWrapper> data, RequestManager requestManager, Context context) {
        super(data,requestManager);
        // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
        highlightStyle.textColor = -1;
        // The background colour is resolved from resources once, at construction.
        highlightStyle.backgroundColor = ContextCompat.getColor(context,R.color.alpha_50_black);
    }

    @Override
    protected String getImageUrl(Object item) {
        // Returns the small image URL of the wrapped entity, which is what the preloader loads.
        return formatEntityName((EntityJsonWrapper)item);
    }

    protected String formatEntityName(EntityJsonWrapper item) {
        return DisplayHelper.toSmallPicUrl(DisplayHelper.getImage(item.entity));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseSubjectCourseItemHolder(parent,requestManager,highlightStyle);
    }
}
