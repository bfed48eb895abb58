/*
 * Follow row for a plain UserJson. It fixes the parent's options to non-checkable with actions on,
 * and each bind delegates to bindFollow with the optional extra id.
 */
package com.evretro.adapter.holder;

import android.util.SparseBooleanArray;
import android.view.ViewGroup;

import com.evretro.entity.json.user.UserJson;

public class UserJsonFollowHolder extends BaseUserFollowHolder<UserJson> {

    public UserJsonFollowHolder(ViewGroup parent, com.bumptech.glide.RequestManager glideRequest) {
        super(parent, glideRequest);
        checkable = false;
        checkedStates = null;
        actionEnabled = true;
    }

    @Override
    protected void bindItem(UserJson data, int position) {
        bindFollow(data, extraId, position);
    }

    @Override
    public void setCheckable(boolean checkable) {
    }

    @Override
    public void setCheckedStates(SparseBooleanArray checkedStates) {
    }

    Long extraId;


    public void setExtraId(Long extraId) {
        this.extraId = extraId;
    }
}
