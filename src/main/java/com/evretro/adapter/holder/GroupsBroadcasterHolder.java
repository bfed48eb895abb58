/*
 * Renders a broadcaster row with a circular avatar, a name and an introduction from a
 * GroupsBroadcasterJson. A missing avatar image gives a null URL, so the default user avatar
 * drawable is shown instead.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.evretro.R;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.group.GroupsBroadcasterJson;

public class GroupsBroadcasterHolder extends AbstractGlideHolder<GroupsBroadcasterJson> {

    @BindView(R.id.item_groups_broadcaster_icon)
    ImageView icon;
    @BindView(R.id.item_groups_broadcaster_desc)
    TextView desc;
    @BindView(R.id.item_groups_broadcaster_name)
    TextView name;

    public GroupsBroadcasterHolder(ViewGroup parent, RequestManager glideRequests) {
        super(R.layout.item_groups_broadcaster, parent, glideRequests);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindItem(GroupsBroadcasterJson data, int position) {
        ImageJson img = data.avatar;
        String imgUrl = img!=null ? img.url : null;
        imageManager.load(imgUrl)
                .asBitmap()
                .transform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(itemView.getContext())})
                .placeholder(R.drawable.user_avatar_default)
                .error(R.drawable.user_avatar_default)
                .into(icon);
        // The intro and name are set directly, so a null value shows empty text rather than a
        // reused row's old text.
        desc.setText(data.intro);
        name.setText(data.name);
    }
}
