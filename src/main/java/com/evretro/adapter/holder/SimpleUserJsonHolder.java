package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.user.UserJson;

/**
 * Row showing only a user's avatar, using the full image URL rather than the secondary one.
 */
public class SimpleUserJsonHolder extends AbstractGlideHolder<UserJson> {

    @BindView(R.id.item_user_avatar)
    public ImageView avatar;

    public SimpleUserJsonHolder(ViewGroup parent, com.bumptech.glide.k requestManager) {
        super(R.layout.item_simple_user, parent, requestManager);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindData(UserJson data, int position) {
        // A null avatar loads the default avatar drawable.
        String image = data.avatar != null ? data.avatar.url : null;
        requestManager.a(image).h().a(new com.bumptech.glide.load.g[]{new jp.a.a.a.a_2(itemView.getContext())}).a(R.drawable.user_avatar_default).b(R.drawable.user_avatar_default).a(avatar);
    }
}
