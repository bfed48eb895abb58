/*
 * Lists family members for a single choice. On every bind it passes the selected index to the
 * holder, so each holder can compare it with its own position. The index starts at -1 for none,
 * and changing it redraws all rows.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evretro.adapter.holder.WorksCollectionFormChildHolder;
import com.evretro.entity.json.user.FamilyMembersJson;

import java.util.List;

public class FormChildAdapter extends GlideAdapter<FamilyMembersJson,WorksCollectionFormChildHolder> {
    int selectedIndex;
    public FormChildAdapter(List<FamilyMembersJson> members,com.bumptech.glide.RequestManager requestManager){
        super(members, requestManager);
        selectedIndex=-1;
    }

    public FamilyMembersJson getSelectedMember(){
        // With nothing chosen, this asks the base class for index -1.
        return getItem(selectedIndex);
    }

    public void setSelectedIndex(int index){
        // Setting the same index again is a no-op with no redraw.
        if(selectedIndex != index) {
            selectedIndex = index;
            notifyItemRangeChanged(0,getItemCount());
        }
    }

    @Override
    protected void bindViewHolder(WorksCollectionFormChildHolder holder, int position) {
        holder.setCheckedPosition(selectedIndex);
        super.bindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WorksCollectionFormChildHolder(parent,requestManager);
    }
}
