/*
 * Shows one related group in an activity's detail list: a round group icon, the name, a tag line
 * and either a join or a joined button. bindItem fills these views from a GroupsJson whenever the
 * recycled holder gets a new item. Tapping the row reads back the item bound last and opens the
 * group's home screen with it converted into a group entity.
 */
package com.evretro.adapter.holder;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.evretro.GroupHomeActivity;
import com.evretro.R;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.model.ModelConverter;

public class ActivitiesDetailRelationGroupsHolder extends AbstractGlideHolder<GroupsJson> {

    @BindView(R.id.item_activities_detail_relation_group_icon)
    ImageView groupIcon;
    @BindView(R.id.item_activities_detail_relation_group_name)
    TextView groupName;
    @BindView(R.id.item_activities_detail_relation_group_desc)
    TextView groupDesc;
    @BindView(R.id.item_activities_detail_relation_group_join)
    Button groupJoin;
    @BindView(R.id.item_activities_detail_relation_group_joined)
    Button groupJoined;


    public ActivitiesDetailRelationGroupsHolder(ViewGroup parent, RequestManager glide) {
        super(R.layout.item_activities_detail_relation_group, parent, glide);
        // itemView exists only after the superclass constructor has inflated the layout, so
        // binding has to come after super; every @BindView field stays null until this runs.
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindItem(GroupsJson data, int position) {
        ImageJson icon = data.icon;
        // A missing icon gives a null URL, so Glide shows the default group avatar instead of a
        // picture; the circle crop also applies to loaded images.
        imageManager.load(icon == null ? null : icon.thumbnailUrl).asBitmap()
            .transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(groupIcon.getContext())}).placeholder(R.drawable.group_avatar_default)
            .error(R.drawable.group_avatar_default).into(groupIcon);
        groupName.setText(data.name);
        // The text is cleared for null or empty tags so a recycled row does not keep the tags of
        // its previous group.
        if (data.tags == null || data.tags.size() <= 0) {
            groupDesc.setText(null);
        }
        else {
            SpannableStringBuilder desc = new SpannableStringBuilder();
            // Tags are joined with " . " between them and not after the last, e.g. [run, kids,
            // park] becomes "run . kids . park".
            for (int i = 0; i < data.tags.size(); i++) {
                desc.append(data.tags.get(i));
                if (i != data.tags.size() - 1) {
                    desc.append(" . ");
                }
            }
            groupDesc.setText(desc);
        }
        // A null member flag counts as not joined, so only an explicit true shows the joined
        // button; the two buttons always have opposite visibility.
        if(Boolean.TRUE.equals(data.member)){
            groupJoined.setVisibility(View.VISIBLE);
            groupJoin.setVisibility(View.GONE);
        }else{
            groupJoined.setVisibility(View.GONE);
            groupJoin.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.item_activities_detail_relation_group_layout)
    protected void navigateGroupsHome(View child) {
        GroupsJson data = getBoundItem();
        // The tap is ignored when nothing is bound; otherwise the group is passed under the
        // "group" extra.
        if(data!=null) {
            Intent gotoHome=new Intent(child.getContext(), GroupHomeActivity.class);
            gotoHome.putExtra("group",ModelConverter.toGroupEntity(data));
            child.getContext().startActivity(gotoHome);
        }
    }
}
