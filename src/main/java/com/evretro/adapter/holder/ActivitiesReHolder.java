/*
 * Binds an activity summary row: a cover image and the creator's circular avatar are loaded
 * through the base holder's Glide request manager. It also sets the title, tags when there are
 * any, a formatted location and start-time line, and the creator's nickname. Tapping the user-info
 * area opens UserProfileActivity for the bound activity's creator.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evretro.R;
import com.evretro.UserProfileActivity;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.util.TextFormatUtils;
import com.evretro.widget.TagsTextView;

public class ActivitiesReHolder extends AbstractGlideHolder<ActivitiesJson> {

    @BindView(R.id.item_activities_re_image)
    public ImageView image;

    @BindView(R.id.item_activities_re_title)
    public TextView title;

    @BindView(R.id.item_activities_re_tags)
    public TagsTextView tags;

    @BindView(R.id.item_activities_re_loc_start_time)
    public TextView locStartTime;

    @BindView(R.id.item_activities_re_user_avatar)
    ImageView userAvatar;

    @BindView(R.id.item_activities_re_user_nickname)
    TextView userNickname;


    public ActivitiesReHolder(ViewGroup parent, com.bumptech.glide.RequestManager glideManager) {
        super(R.layout.item_activities_re, parent, glideManager);
        ButterKnife.bind(this, this.itemView);
    }

    @Override
    protected void bindItem(ActivitiesJson data, int position) {
        final Context context = this.itemView.getContext();
        // With two or more images the second is used (three images gives index 1), with one the
        // first, and with none or a null list the URL is null, so the placeholder drawable is
        // shown.
        final String imgUrl = data.images != null && data.images.size() > 0 ? (data.images.size() > 1 ? data.images.get(1) : data.images.get(0)).url : null;
        this.imageManager.load(imgUrl).asBitmap().placeholder(R.drawable.default_placeholder).error(R.drawable.default_placeholder).centerCrop().into(this.image);
        this.title.setText(data.title);
        // Visibility is set on every bind, so a recycled row with no tags hides the previous row's
        // tags.
        if (data.tags != null && !data.tags.isEmpty()) {
            this.tags.setVisibility(View.VISIBLE);
            tags.setTags(data.tags);
        } else {
            this.tags.setVisibility(View.GONE);
        }
        this.locStartTime.setText(TextFormatUtils.formatActivityInfo(context, data));
        // A missing avatar gives a null URL, so the default avatar drawable is shown; data.user
        // itself is read without a null check.
        final String avatarUrl = data.user.avatar != null ? data.user.avatar.thumbUrl : null;
        this.imageManager.load(avatarUrl).asBitmap().transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)}).placeholder(R.drawable.user_avatar_default).error(R.drawable.user_avatar_default).into(this.userAvatar);
        this.userNickname.setText(data.user.nickName);
    }

    @OnClick(R.id.item_activities_re_user_info)
    protected void navigateUserProfile(View clickedUserInfo) {
        // A click that arrives before any item is bound yields null and is ignored.
        ActivitiesJson activities = getBoundItem();
        if (activities != null) {
            Intent toUserProfile = new Intent(clickedUserInfo.getContext(), UserProfileActivity.class);
            // The creator is passed under the "userJson" extra key, which the profile screen must
            // read by that name.
            toUserProfile.putExtra("userJson", activities.user);
            clickedUserInfo.getContext().startActivity(toUserProfile);
        }
    }
}
