/*
 * Lists followed users, filterable by nickname, with optional action controls and optional check
 * boxes. Check state lives in one SparseBooleanArray keyed by adapter position and shared with
 * every holder. toggleChecked flips an entry, a check box click writes one, and getCheckedItems
 * turns the true entries back into items. The editable and selectable flags are fixed at
 * construction.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evretro.adapter.holder.UserFollowHolder;
import com.evretro.adapter.listener.OnPositionSelectedListener;
import com.evretro.entity.json.user.UserFollowJson;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends GlideAdapter<UserFollowJson,UserFollowHolder> {

    boolean editable;
    boolean selectable;
    /**
     * Keys are positions, not items, so an entry refers to whatever item currently sits at that
     * position.
     */
    SparseBooleanArray checkedStates;
    OnPositionSelectedListener checkListener;

    public FollowAdapter(List<UserFollowJson> followList, com.bumptech.glide.RequestManager requestManager,boolean editable,boolean selectable, OnPositionSelectedListener checkListener) {
        super(followList, requestManager);
        this.editable=editable;
        this.selectable=selectable;
        this.checkedStates = new SparseBooleanArray();
        this.checkListener=checkListener;
    }


    public ArrayList<UserFollowJson> getCheckedItems(){
        // checkedStates is assigned in the constructor, so this branch always builds a list.
        ArrayList<UserFollowJson> result = null;
        if(checkedStates!=null) {
            result = new ArrayList<>(checkedStates.size());
            for (int i = 0; i < checkedStates.size(); i++) {
                // Only true values count; a position toggled back to false stays in the map but is
                // left out.
                int pos = checkedStates.keyAt(i);
                if (checkedStates.valueAt(i)) {
                    UserFollowJson item = getItem(pos);
                    // Entries whose item lookup returns null are skipped.
                    if (item != null) {
                        result.add(item);
                    }
                }
            }
        }
        return result;
    }

    public void toggleChecked(int position){
        // This does nothing unless the adapter is selectable and the position is in range. An
        // unset position reads as false, so the first toggle checks it.
        if(selectable && position>=0 && position<getItemCount()) {
            checkedStates.put(position, !checkedStates.get(position));
            com.orhanobut.logger.Logger.d("checked:"+checkedStates.get(position));
            notifyItemChanged(position);
        }
    }


    @Override
    protected void bindViewHolder(final UserFollowHolder holder, final int position) {
        holder.setActionEnabled(editable);
        holder.setCheckable(selectable);
        holder.setCheckedStates(checkedStates);
        holder.setListener(checkListener);
        super.bindViewHolder(holder, position);
        if(selectable){
            // The click listener is attached on every bind because holders are recycled. It
            // records the box's new state under the position bound here.
            holder.userCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkedStates.put(position, ((CheckBox)v).isChecked());
                }
            });
        }
    }

    @Override
    protected boolean matchesFilter(UserFollowJson item, CharSequence filter) {
        // Case-insensitive substring match on the nickname; an empty filter matches every user.
        return item.user.nickName.toLowerCase().contains(filter.toString().toLowerCase());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserFollowHolder(parent, requestManager);
    }
}
