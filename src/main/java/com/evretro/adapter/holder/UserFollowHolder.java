/*
 * Adapts a follow entry to the shared follow row by passing its user and relation to the base
 * holder's bind, which does the rendering.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;

import com.evretro.entity.json.user.UserFollowJson;

public class UserFollowHolder extends BaseUserFollowHolder<UserFollowJson> {

    public UserFollowHolder(ViewGroup parent, com.bumptech.glide.RequestManager glide) {
        super(parent, glide);
    }

    @Override
    protected void bindItem(UserFollowJson item, int pos) {
        bind(item.user, item.relation, pos);
    }
}
