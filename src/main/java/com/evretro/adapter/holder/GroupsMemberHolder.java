/*
 * Shows a group member as a circle-cropped avatar, loaded through the shared Glide manager into
 * the single image view cached in the constructor.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.group.GroupsMemberJson;

public class GroupsMemberHolder extends AbstractGlideHolder<GroupsMemberJson> {
    public ImageView avatar;

    public GroupsMemberHolder(ViewGroup parent, com.bumptech.glide.RequestManager glideRequest) {
        super(R.layout.item_simple_user, parent, glideRequest);
        avatar = ButterKnife.findById(itemView, R.id.item_user_avatar);
    }

    @Override
    protected void bindItem(GroupsMemberJson data, int position) {
        // A member with no avatar object passes null as the URL instead of throwing, but
        // data.member itself must be non-null.
        String avatarUrl = data.member.avatar != null ? data.member.avatar.url : null;
        imageManager.load(avatarUrl).asBitmap().transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(itemView.getContext())})
                .placeholder(R.drawable.user_avatar_default).error(R.drawable.user_avatar_default)
                .into(avatar);
    }
}
