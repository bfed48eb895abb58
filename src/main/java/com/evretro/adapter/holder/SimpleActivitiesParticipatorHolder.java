/*
 * Shows an activity participator as a round avatar and a nickname, using the
 * item_activities_participator layout. The constructor binds the views and hides the parts this
 * holder does not fill. bindItem then sets only the avatar and the nickname for each UserJson.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.user.UserJson;
import com.evretro.widget.SimpleFamilyMembersView;

public class SimpleActivitiesParticipatorHolder extends AbstractGlideHolder<UserJson> {

    @BindView(R.id.item_activities_participator_avatar)
    ImageView participatorAvatar;
    @BindView(R.id.item_activities_participator_nickname)
    TextView participatorNickname;
    @BindView(R.id.item_activities_participator_children)
    SimpleFamilyMembersView participatorChildren;
    @BindView(R.id.item_activities_participator_status)
    TextView participatorStatus;
    @BindView(R.id.item_activities_participator_talent)
    TextView participatorTalent;

    public SimpleActivitiesParticipatorHolder(ViewGroup parent, com.bumptech.glide.RequestManager requestManager) {
        super(R.layout.item_activities_participator, parent, requestManager);
        ButterKnife.bind(this, itemView);
        // Hidden once here because bindItem never touches the children or status views, so they
        // stay hidden when the row is reused.
        participatorChildren.setVisibility(View.GONE);
        participatorStatus.setVisibility(View.GONE);
    }

    @Override
    protected void bindItem(UserJson data, int position) {
        // A missing avatar object yields a null URL rather than a NullPointerException.
        String avatarUrl = data.avatar==null ? null : data.avatar.secondaryUrl;
        // The image is cropped to a circle; the default avatar drawable serves as both the
        // placeholder and the error image.
        imageManager.load(avatarUrl).asBitmap().transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(itemView.getContext())}).placeholder(R.drawable.user_avatar_default).error(R.drawable.user_avatar_default).into(participatorAvatar);
        participatorNickname.setText(data.nickName);
    }
}
