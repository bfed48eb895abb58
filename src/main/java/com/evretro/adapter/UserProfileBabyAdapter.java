/*
 * Lists the user's family members on the profile screen. Binding is left to the base binding
 * adapter, and each row is a holder built from the parent alone.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evretro.adapter.holder.UserProfileBabyHolder;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.almenix.recycleviewsupport.adapter.BindingRecyclerAdapter;

import java.util.List;

public class UserProfileBabyAdapter extends BindingRecyclerAdapter<FamilyMembersJson,UserProfileBabyHolder> {

    public UserProfileBabyAdapter(List<FamilyMembersJson> data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserProfileBabyHolder(parent);
    }


}
