/*
 * Shows one group row in a sign-up result list: circular icon, name, intro and a join button that
 * is hidden when the item's member flag is TRUE. Tapping the row opens the group home screen with
 * the group converted to an entity under the "group" extra. Views are bound by ButterKnife in the
 * constructor, after the base class has created itemView.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.content.Intent;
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
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.model.ModelConverter;

public class ActivitiesAttendSignUpResultGroupsHolder extends AbstractGlideHolder<GroupsJson> {

    @BindView(R.id.item_activities_attend_sign_up_result_group_icon)
    ImageView groupIcon;
    @BindView(R.id.item_activities_attend_sign_up_result_group_name)
    TextView groupName;
    @BindView(R.id.item_activities_attend_sign_up_result_group_intro)
    TextView groupIntro;
    @BindView(R.id.item_activities_attend_sign_up_result_group_join)
    Button groupJoin;

    @OnClick(R.id.item_activities_attend_sign_up_result_group)
    protected void navigateGroupsHome(){
        GroupsJson item=getBoundItem();
        // With no bound item yet, the tap is ignored.
        if(item!=null){
            Context context=itemView.getContext();
            Intent intent=new Intent(context,GroupHomeActivity.class);
            intent.putExtra("group",ModelConverter.toGroupEntity(item));
            context.startActivity(intent);
        }
    }

    @Override
    protected void bindItem(GroupsJson item, int position) {
        // A missing icon sends a null URL to Glide; the default group avatar serves as both
        // placeholder and error image.
        String avatarUrl= item.icon==null?null:item.icon.url;
        imageManager.load( avatarUrl)
                .asBitmap()
                .transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(itemView.getContext())})
                .placeholder(R.drawable.group_avatar_default)
                .error(R.drawable.group_avatar_default)
                .into(groupIcon);
        groupName.setText(item.name);
        groupIntro.setText(item.intro);
        // A null member flag counts as not a member, so the button stays visible.
        if(Boolean.TRUE.equals(item.member)) groupJoin.setVisibility(View.GONE);
        else groupJoin.setVisibility(View.VISIBLE);
    }

    public ActivitiesAttendSignUpResultGroupsHolder(ViewGroup parent, RequestManager glide) {
        super(R.layout.item_activities_attend_sign_up_result_group, parent, glide);
        ButterKnife.bind(this, itemView);
    }

}
