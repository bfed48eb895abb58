/*
 * Shows simple user rows, creating each holder with the shared Glide request manager.
 */
package com.evretro.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.SimpleUserJsonHolder;
import com.evretro.entity.json.user.UserJson;

import java.util.List;

public class SimpleUserJsonAdapter extends GlideAdapter<UserJson, SimpleUserJsonHolder> {

    public SimpleUserJsonAdapter(List<UserJson> data, RequestManager requestManager) {
        super(data, requestManager);
    }

    @Override
    public SimpleUserJsonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimpleUserJsonHolder(parent, requestManager);
    }
}
