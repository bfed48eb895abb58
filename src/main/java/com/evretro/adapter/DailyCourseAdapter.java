/*
 * Lists daily course items, one DailyCourseItemHolder per row. Each holder gets the adapter's
 * image request manager, and viewType is ignored.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.DailyCourseItemHolder;
import com.evretro.entity.json.course.DailyCourseItemJson;

import java.util.List;

public class DailyCourseAdapter extends GlideAdapter<DailyCourseItemJson,DailyCourseItemHolder> {

    public DailyCourseAdapter(List<DailyCourseItemJson> data, RequestManager requestManager) {
        super(data,requestManager);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DailyCourseItemHolder(parent,requestManager);
    }

}
