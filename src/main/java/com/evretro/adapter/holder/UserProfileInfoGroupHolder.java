/*
 * Binds a group into a profile-info row. The name is set directly, and GroupViews loads the avatar
 * through this holder's Glide RequestManager and fills the member-names text.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.util.GroupViews;

public class UserProfileInfoGroupHolder extends AbstractGlideHolder<GroupsJson> {
    @BindView(R.id.item_user_profile_info_group_icon)
    ImageView groupIcon;
    @BindView(R.id.item_user_profile_info_group_name)
    TextView groupName;
    @BindView(R.id.item_user_profile_info_group_desc)
    TextView groupDesc;

    public UserProfileInfoGroupHolder(ViewGroup parent, RequestManager glide) {
        super(R.layout.item_user_profile_info_group, parent, glide);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindItem(GroupsJson data, int position) {
        GroupViews.loadGroupAvatar(imageManager, itemView.getContext(), data, groupIcon);
        groupName.setText(data.name);
        GroupViews.setMemberNames(data, groupDesc);
    }
}
