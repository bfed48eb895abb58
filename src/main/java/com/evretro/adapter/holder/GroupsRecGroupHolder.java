/*
 * Binds a recommended group tile with a centre-cropped icon, a name and an introduction from a
 * GroupsJson, using the Glide manager held by the superclass.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evretro.R;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.group.GroupsJson;

public class GroupsRecGroupHolder extends AbstractGlideHolder<GroupsJson> {
    @BindView(R.id.item_groups_rec_group_icon)
    ImageView groupIcon;
    @BindView(R.id.item_groups_rec_group_name)
    TextView groupName;
    @BindView(R.id.item_groups_rec_group_desc)
    TextView groupDesc;

    @Override
    protected void bindItem(GroupsJson data, int position) {
        ImageJson img = data.icon;
        String imgUrl = img!=null ? img.url : null;
        imageManager.load(imgUrl)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.group_avatar_default)
                .error(R.drawable.group_avatar_default)
                .into(groupIcon);

        groupName.setText(data.name);
        groupDesc.setText(data.intro);
    }

    /**
     * Takes no arguments and passes null for both superclass arguments. Being protected, it can
     * only be called from subclasses or from this package.
     */
    protected GroupsRecGroupHolder() {
        super(null, null);
    }

}
