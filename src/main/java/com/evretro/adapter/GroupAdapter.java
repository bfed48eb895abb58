/*
 * Lists groups through a preloading Glide adapter, using each group's icon URL as its preload
 * image.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evretro.adapter.holder.UserProfileInfoGroupHolder;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.group.GroupsJson;

import java.util.List;

public class GroupAdapter extends GlidePreloadAdapter {
    public GroupAdapter(List groups,com.bumptech.glide.RequestManager requestManager){
        super(groups,requestManager);
    }
    @Override
    protected String getImageUrl(Object object) {
        // Each item is cast to GroupsJson, so any other item type throws ClassCastException.
        return getCoverUrl((GroupsJson)object);
    }
    protected String getCoverUrl(GroupsJson item){
        ImageJson image = item.icon;
        // A group without an icon yields a null URL instead of throwing.
        return image==null ? null : image.url;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserProfileInfoGroupHolder(parent,requestManager);
    }

}
