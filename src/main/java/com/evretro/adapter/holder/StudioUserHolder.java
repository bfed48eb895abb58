/*
 * Shows a studio user as an avatar with rounded corners, a nickname and the user's official
 * description. bindItem reads the avatar's secondary URL through DisplayHelper and sets the two
 * texts straight from the UserJson.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.user.UserJson;
import com.evretro.util.DisplayHelper;

public class StudioUserHolder extends AbstractGlideHolder<UserJson> {

    @BindView(R.id.item_studio_user_avatar)
    ImageView itemStudioUserAvatar;
    @BindView(R.id.item_studio_user_nickname)
    TextView itemStudioUserNickname;
    @BindView(R.id.item_studio_user_desc)
    TextView itemStudioUserDesc;

    public StudioUserHolder(ViewGroup parent, com.bumptech.glide.RequestManager requestManager) {
        super(R.layout.item_studio_user, parent, requestManager);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindItem(UserJson data, int position) {
        Context context = itemView.getContext();
        // Transformations run in array order. CenterCrop first fits the bitmap to the view, then
        // the corners are rounded with the item_studio_user_avatar_radius dimension and a margin
        // of 0, so the rounding applies to the cropped shape.
        imageManager.load(DisplayHelper.getSecondaryImageUrl(data.avatar)).asBitmap()
                .transform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),
                new jp.wasabeef.glide.transformations.RoundedCornersTransformation(context,
                context.getResources().getDimensionPixelSize(R.dimen.item_studio_user_avatar_radius), 0)})
                .into(itemStudioUserAvatar);
        itemStudioUserNickname.setText(data.nickName);
        itemStudioUserDesc.setText(data.officialDescription);
    }
}
