/*
 * Shows image URL strings as rows. Each ActivitiesFormImageHolder is built with the adapter's
 * Glide request manager.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.ActivitiesFormImageHolder;

import java.util.List;

public class ImageAdapter extends GlideAdapter<String, ActivitiesFormImageHolder> {

    public ImageAdapter(List<String> items, RequestManager glide) {
        super(items, glide);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivitiesFormImageHolder(parent, requestManager);
    }
}
