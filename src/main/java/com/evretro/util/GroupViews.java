/*
 * Binds group data to views: loads the group icon through Glide as a circle-cropped bitmap, and
 * joins the group's tags into one line of text.
 */
package com.evretro.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;
import android.widget.TextView;

import com.evretro.R;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.group.GroupsJson;

public class GroupViews {


    /**
     * Returns without loading when no Glide RequestManager is given. A group with no icon passes a
     * null URL, and the default group avatar serves as both placeholder and error image.
     */
    public static void loadGroupAvatar(com.bumptech.glide.RequestManager glide, Context context, GroupsJson group, ImageView imageView) {
            if (glide == null) {
                return;
            }

            final ImageJson avatar=group.icon;

            glide.load(avatar!=null?avatar.url:null)
                    .asBitmap()
                    .transform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context))
                    .placeholder(R.drawable.group_avatar_default)
                    .error(R.drawable.group_avatar_default)
                    .into(imageView);
    }


    /**
     * Tags are joined with " . ", so [a, b, c] gives "a . b . c". A null or empty tag list clears
     * the text view.
     */
    public static void setMemberNames(GroupsJson group, TextView memberName) {
        if (group.tags != null && group.tags.size() > 0) {
            SpannableStringBuilder tagText = new SpannableStringBuilder();
            for (int i = 0; i < group.tags.size(); i++) {
                tagText.append(group.tags.get(i));
                if (i != group.tags.size() - 1) {
                    tagText.append(" . ");
                }
            }
            memberName.setText(tagText);
        } else {
            memberName.setText(null);
        }
    }
}
