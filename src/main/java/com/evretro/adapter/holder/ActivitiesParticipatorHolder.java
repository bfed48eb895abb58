/*
 * Renders one participant of an activity: a round avatar, the nickname, a colored attendance
 * status and the family members who came along. The status wording depends on both the
 * participant's attendance status and whether the activity in the activity field has price
 * information. bindItem loads the avatar and text, then hands the status to bindStatus and the
 * family list to SimpleFamilyMembersView.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evretro.R;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.activities.ActivitiesAttendStatus;
import com.evretro.entity.json.activities.ActivitiesAttentionJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.widget.SimpleFamilyMembersView;

import android.support.v4.content.ContextCompat;

public class ActivitiesParticipatorHolder extends AbstractGlideHolder<ActivitiesAttentionJson> {

    @BindView(R.id.item_activities_participator_avatar) ImageView participatorAvatar;
    @BindView(R.id.item_activities_participator_nickname) TextView participatorNickname;
    @BindView(R.id.item_activities_participator_status) TextView participatorStatus;
    @BindView(R.id.item_activities_participator_talent) TextView participatorTalent;
    @BindView(R.id.item_activities_participator_children) SimpleFamilyMembersView participatorChildren;

    /**
     * bindStatus reads hasPriceInfo from this activity for DEFAULT or null statuses, so it must be
     * non-null before such a participant is bound.
     */
    ActivitiesJson activity;

    protected ActivitiesParticipatorHolder() {
        super(null, null);
    }

    /**
     * A null status is treated as DEFAULT, and DEFAULT uses the need-pay wording only when
     * hasPriceInfo is true, with null counting as false. Each other listed status has its own
     * color and string. An unmatched status leaves color 0, which is fully transparent, and null
     * text, which clears the view.
     */
    private void bindStatus(ActivitiesAttentionJson data) {
        Context context = itemView.getContext();
        ActivitiesAttendStatus status = data.attentionStatus == null ?
                ActivitiesAttendStatus.DEFAULT : data.attentionStatus;
        int statusColor = 0;
        String statusText = null;
        switch (status) {
            case DEFAULT: {
                if (Boolean.TRUE.equals(activity.hasPriceInfo)) {
                    statusColor = ContextCompat.getColor(context,R.color.attend_status_default_need_pay);
                    statusText = context.getString(R.string.attend_status_default_need_pay);
                } else {
                    statusColor = ContextCompat.getColor(context,R.color.attend_status_default);
                    statusText = context.getString(R.string.attend_status_default);
                }
                break;
            }
            case ATTEND: {
                statusColor = ContextCompat.getColor(context,R.color.attend_status_check_in);
                statusText = context.getString(R.string.attend_status_check_in);
                break;
            }

            case ABSENT: {
                statusColor = ContextCompat.getColor(context,R.color.attend_status_absent);
                statusText = context.getString(R.string.attend_status_absent);
                break;
            }

            case PASS: {
                statusColor = ContextCompat.getColor(context,R.color.attend_status_pass);
                statusText = context.getString(R.string.attend_status_pass);
                break;
            }

            case NOTPASS: {
                statusColor = ContextCompat.getColor(context,R.color.attend_status_not_pass);
                statusText = context.getString(R.string.attend_status_not_pass);
                break;
            }

            case CANCEL: {
                statusColor = ContextCompat.getColor(context,R.color.attend_status_cancel);
                statusText = context.getString(R.string.attend_status_cancel);
                break;
            }
            default: {
                break;
            }

        }

        participatorStatus.setTextColor(statusColor);
        participatorStatus.setText(statusText);
    }

    @Override
    protected void bindItem(ActivitiesAttentionJson data, int position) {
        // participator must be non-null here; a missing avatar gives a null URL, so the
        // circle-cropped default user avatar is shown.
        ImageJson avatarImage=data.participator.avatar;
        String avatarUrl=avatarImage==null?null:avatarImage.thumbnailUrl;
        imageManager.load(avatarUrl).asBitmap()
            .transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(itemView.getContext())}).placeholder(R.drawable.user_avatar_default)
            .error(R.drawable.user_avatar_default).into(participatorAvatar);
        participatorNickname.setText(data.participator.nickName);
        bindStatus(data);
        // The family list goes to the custom view as it is, which then handles its display.
        participatorChildren.setFamilyMembers(data.activitiesAttentionFamilies);
    }

}
