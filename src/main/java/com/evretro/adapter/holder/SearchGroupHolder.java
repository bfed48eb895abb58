/*
 * Shows a group in search results as its avatar, name, member count and a description line. Avatar
 * loading and the description text are both handed to GroupViews, which receives the shared
 * imageManager and the item's context or view.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.util.GroupViews;

public class SearchGroupHolder extends AbstractGlideHolder<GroupsJson> {

    @BindView(R.id.item_search_group_icon)
    ImageView groupIcon;
    @BindView(R.id.item_search_group_name)
    TextView groupName;
    @BindView(R.id.item_search_group_member_count)
    TextView memberCount;
    @BindView(R.id.item_search_group_desc)
    TextView groupDesc;

    public SearchGroupHolder(ViewGroup parent, com.bumptech.glide.RequestManager requestManager) {
        super(R.layout.item_search_group, parent, requestManager);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindItem(GroupsJson data, int position) {
        GroupViews.loadGroupAvatar(imageManager, itemView.getContext(), data, groupIcon);
        groupName.setText(data.name);
        // A null member count is shown as "0".
        memberCount.setText(data.memberCount==null ? String.valueOf(0) : data.memberCount.toString());
        // The description view is filled by GroupViews.setMemberNames from the group data.
        GroupViews.setMemberNames(data, groupDesc);
    }
}
