/*
 * Lists participants (ActivitiesAttentionJson) of one activity. The activity is given to each
 * holder when it is created and again on every bind, while the manageable flag is passed only at
 * creation.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evretro.adapter.holder.ActivitiesParticipatorManageHolder;
import com.evretro.entity.json.activities.ActivitiesAttentionJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.almenix.recycleviewsupport.adapter.RecyclerListAdapter;

import java.util.List;

public class ActivitiesParticipatorManageAdapter extends RecyclerListAdapter<ActivitiesAttentionJson, ActivitiesParticipatorManageHolder> {

    boolean manageable;
    ActivitiesJson activities;

    public ActivitiesParticipatorManageAdapter(List<ActivitiesAttentionJson> items, ActivitiesJson activities, boolean manageable) {
        super(items);
        this.activities = activities;
        this.manageable = manageable;
    }

    @Override
    protected void bindItem(ActivitiesParticipatorManageHolder holder, int position) {
        // Pushed on each bind because holders are recycled; this makes sure a reused holder refers
        // to this adapter's activity before the superclass binds the row.
        holder.setActivities(activities);
        super.bindItem(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivitiesParticipatorManageHolder(parent, activities, manageable);
    }
}
