/*
 * Adapter for the ChatMoreItem entries of the chat's bottom "more" panel. The base
 * RecyclerListAdapter holds the items, and every view type gets a ChatBottomMoreHolder.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evretro.adapter.holder.ChatBottomMoreHolder;
import com.evretro.entity.ChatMoreItem;
import com.almenix.recycleviewsupport.adapter.RecyclerListAdapter;

import java.util.List;

public class EntityListAdapter extends RecyclerListAdapter<ChatMoreItem,ChatBottomMoreHolder> {

    public EntityListAdapter(List<ChatMoreItem> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatBottomMoreHolder(parent);
    }

}
