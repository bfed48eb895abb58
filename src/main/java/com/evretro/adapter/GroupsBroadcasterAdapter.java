/*
 * Creates broadcaster rows on top of GlideAdapter, with one GroupsBroadcasterHolder per row.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evretro.adapter.holder.GroupsBroadcasterHolder;
import com.evretro.entity.json.group.GroupsBroadcasterJson;

/**
 * 群组广播Adapter
 */

public class GroupsBroadcasterAdapter extends GlideAdapter<GroupsBroadcasterJson, GroupsBroadcasterHolder> {

    protected GroupsBroadcasterAdapter() {
        // Both the data list and the request manager start as null. The constructor is protected,
        // so only subclasses or code in this package can create an instance.
        super(null, null);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupsBroadcasterHolder(parent, requestManager);
    }
}
