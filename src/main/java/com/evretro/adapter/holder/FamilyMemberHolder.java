/*
 * Shows one family member in a list row: avatar, name, works-collection count and a gender icon.
 * The constructor inflates the member layout and caches the four views. Each bind loads the avatar
 * through the shared Glide manager and fills the text and icon from the item.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.Gender;
import com.evretro.util.DisplayHelper;

public class FamilyMemberHolder extends AbstractGlideHolder<FamilyMembersJson> {
    ImageView childAvatar;
    TextView childName;
    TextView childWorksCount;
    ImageView childGender;

    public FamilyMemberHolder(ViewGroup parent, com.bumptech.glide.RequestManager glideRequest) {
        super(R.layout.item_me_child, parent, glideRequest);
        childAvatar = ButterKnife.findById(itemView, R.id.item_me_child_avatar);
        childName = ButterKnife.findById(itemView, R.id.item_me_child_name);
        childWorksCount = ButterKnife.findById(itemView, R.id.item_me_child_works_coll_count);
        childGender = ButterKnife.findById(itemView, R.id.item_me_child_gender);
    }

    @Override
    protected void bindItem(FamilyMembersJson data, int position) {
        Context mContext = itemView.getContext();
        // The avatar is loaded at the small picture size and cropped to a circle, with the default
        // avatar shown while loading and on failure.
        imageManager.load(DisplayHelper.toSmallPicUrl(data.avatar)).asBitmap()
                .placeholder(R.drawable.user_avatar_default)
                .error(R.drawable.user_avatar_default)
                .transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(mContext)})
                .into(childAvatar);
        childName.setText(data.name);
        childWorksCount.setText(DisplayHelper.numberToString(data.worksCollectionCount));
        // A null gender clears the icon, so a reused row does not keep an earlier member's symbol.
        if (data.gender == null) childGender.setImageDrawable(null);
        /**
         *  图标为 gender_f与gender_m
         */
        else {
            // Only F picks the female icon; any other non-null value gets the male one.
            int genderResId = data.gender == Gender.F ? R.drawable.ic_circle_gender_f : R.drawable.ic_circle_gender_m;
            childGender.setImageResource(genderResId);
        }
    }

}
