/*
 * Shows one group member as an avatar: bindViews fills the avatar field through ButterKnife, then
 * bindData loads the member's full-size avatar URL with Glide as a bitmap cropped to a circle.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.evretro.R;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.group.GroupsMemberJson;

public class SimpleGroupMemberHolder extends BaseHolder<GroupsMemberJson> {

    @Bind(R.id.item_user_avatar)
    public ImageView avatar;


    public SimpleGroupMemberHolder(ViewGroup parent, RequestManager glideRequestManager) {
        super(R.layout.item_simple_user, parent, glideRequestManager);
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void bindData(GroupsMemberJson data, int position) {
        ImageJson imageJson=data.user.avatar;
        // A member with no avatar gives a null URL; the load still runs, and the default avatar,
        // set as both placeholder and error image, is shown.
        String avatar= imageJson !=null ? imageJson.url : null;
        requestManager.load(avatar).asBitmap().transform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                .placeholder(R.drawable.user_avatar_default).error(R.drawable.user_avatar_default).into(this.avatar);
    }
}
