package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.group.GroupsMemberJson;

/**
 * Shows one group member's avatar only.
 */
public class GroupsMemberHolder extends AbstractGlideHolder<GroupsMemberJson> {
    public ImageView avatar;

    public GroupsMemberHolder(ViewGroup parent, com.bumptech.glide.k glideRequest) {
        super(R.layout.item_simple_user, parent, glideRequest);
        avatar = ButterKnife.findById(itemView, R.id.item_user_avatar);
    }

    @Override
    protected void bindData(GroupsMemberJson data, int position) {
        // A member with no avatar passes a null URL, so the default drawable is shown. data.member
        // itself must not be null.
        String avatarUrl = data.member.avatar != null ? data.member.avatar.url : null;
        glideRequest.a(avatarUrl).h().a(new com.bumptech.glide.load.g[]{new jp.a.a.a.a_2(itemView.getContext())})
                .a(R.drawable.user_avatar_default).b(R.drawable.user_avatar_default)
                .a(avatar);
    }
}
