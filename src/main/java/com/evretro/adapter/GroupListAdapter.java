/*
 * Lists stored group records (PhotoRecord) with icon preloading from GlidePreloadAdapter,
 * filtering by name, and a highlighted owner id. The untyped base hooks onBindItem, matchesFilter
 * and getImageUrl each cast their argument and forward it to a typed helper. The list must
 * therefore hold only PhotoRecord items, and the holders must be GroupHolder. Every holder also
 * gets the chat manager, which is fetched once at construction from the EMClient singleton.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.GroupHolder;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.entity.json.ImageJson;
import com.almenix.recycleviewsupport.holder.ItemHolder;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;

import java.util.List;

/**
 * Group Adapter <br/>
 */

public class GroupListAdapter extends GlidePreloadAdapter {

    EMChatManager chatManager;
    /**
     * Set through setHighlightId and pushed to each holder on bind.
     */
    Long highlightId;

    public GroupListAdapter(List photos, RequestManager gmanager) {
        super(photos, gmanager);
        chatManager = EMClient.getInstance().chatManager();
    }

    protected String getAvatarUrl(PhotoRecord photoRecord) {
        ImageJson icon = photoRecord.getImage();
        // A record without an image gives null, and that null is the URL the preloader receives.
        return icon == null ? null : icon.url;
    }

    protected void bindGroupHolder(GroupHolder holder, int position) {
        // The id is set on every bind, so a recycled holder never keeps the id from its previous
        // row. setHighlightId only changes the field, and rows pick up the new value the next time
        // they bind.
        holder.setOwnerId(highlightId);
        super.onBindItem(holder, position);
    }

    @Override
    protected void onBindItem(ItemHolder h, int data) {
        bindGroupHolder((GroupHolder) h, data);
    }

    public void setHighlightId(Long highlightId) {
        this.highlightId = highlightId;
    }

    /**
     * Case-insensitive substring match. A record with a null name throws here.
     */
    protected boolean matchesFilter(PhotoRecord group, CharSequence constraint) {
        return group.getName().toLowerCase().contains(constraint.toString().toLowerCase());
    }

    @Override
    protected boolean matchesFilter(Object data, CharSequence constraint) {
        // The cast means any non-PhotoRecord item in the list throws a ClassCastException during
        // filtering.
        return matchesFilter((PhotoRecord) data, constraint);
    }

    @Override
    protected String getImageUrl(Object data) {
        return getAvatarUrl((PhotoRecord) data);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(parent, requestManager, chatManager);
    }

}
