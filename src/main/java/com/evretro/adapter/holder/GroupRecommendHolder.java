/*
 * Renders one recommended group card with a circular icon, a name, an introduction, a member count
 * with a unit suffix and an optional tag row. All data comes from the GroupsJson passed to
 * bindItem. Images load through the Glide manager held by the superclass, with the default group
 * drawable shown when there is no icon.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.evretro.R;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.widget.TagsTextView;

public class GroupRecommendHolder extends AbstractGlideHolder<GroupsJson> {

    @BindView(R.id.item_group_icon)
    ImageView groupIcon;
    @BindView(R.id.item_group_name)
    TextView groupName;
    @BindView(R.id.item_group_desc)
    TextView groupDesc;
    @BindView(R.id.item_group_member_count)
    TextView groupMemberCount;
    @BindView(R.id.item_group_tags)
    TagsTextView groupTags;

    public GroupRecommendHolder(ViewGroup parent, RequestManager glideRequests) {
        super(R.layout.item_group_recommend, parent, glideRequests);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindItem(GroupsJson data, int position) {
        Context context=itemView.getContext();
        //群聊图标
        ImageJson image = data.icon;
        String imgUrl = image!=null ? image.url : null;
        imageManager.load(imgUrl)
                .asBitmap()
                .transform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                .placeholder(R.drawable.group_avatar_default)
                .error(R.drawable.group_avatar_default)
                .into(groupIcon);
        //群聊名称
        groupName.setText(data.name);

        //群聊简介
        groupDesc.setText(data.intro);

        //群聊成员数量，未设定时为1
        int memCount = data.memberCount!= null ? data.memberCount : 1;
        // For example, a memberCount of 12 gives "12" followed by the unit_people string. A null
        // count shows 1 with the same unit.
        groupMemberCount.setText(String.valueOf(memCount) + context.getString(R.string.unit_people));

        //标签
        if(data.tags != null && !data.tags.isEmpty()){
            groupTags.setVisibility(View.VISIBLE);
            groupTags.setTags(data.tags);
        }else{
            groupTags.setVisibility(View.GONE);
        }
    }
}
