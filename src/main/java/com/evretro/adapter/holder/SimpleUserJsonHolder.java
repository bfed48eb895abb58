/*
 * Shows a user as a single circular avatar, loaded through the inherited imageManager.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.user.UserJson;

public class SimpleUserJsonHolder extends AbstractGlideHolder<UserJson> {

    /**
     * Public, so code outside the holder can reach the avatar view.
     */
    @BindView(R.id.item_user_avatar)
    public ImageView avatar;

    public SimpleUserJsonHolder(ViewGroup parent, com.bumptech.glide.RequestManager requestManager) {
        super(R.layout.item_simple_user, parent, requestManager);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindItem(UserJson data, int position) {
        // Uses the avatar's full url, not secondaryUrl as other holders here do; a missing avatar
        // gives a null URL.
        String image = data.avatar != null ? data.avatar.url : null;
        imageManager.load(image).asBitmap().transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(itemView.getContext())}).placeholder(R.drawable.user_avatar_default).error(R.drawable.user_avatar_default).into(avatar);
    }
}
