/*
 * Renders a selectable group row with a circular icon, a name and a member count. Its checkbox is
 * public and bindItem never sets it, so the caller owns the checked state.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.evretro.R;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.entity.json.ImageJson;

public class GroupSelectHolder extends AbstractGlideHolder<PhotoRecord> {

    @BindView(R.id.item_group_select_icon)
    ImageView icon;

    @BindView(R.id.item_group_select_name)
    TextView name;

    @BindView(R.id.item_group_select_user_count)
    TextView userCount;
    @BindView(R.id.item_group_select_checkbox)
    public CheckBox checkbox;

    public GroupSelectHolder(ViewGroup parent, RequestManager glideRequest) {

        super(R.layout.item_group_select, parent, glideRequest);

        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindItem(PhotoRecord data, int position) {

        Context context=itemView.getContext();

        //icon
        ImageJson img = data.getImage();
        // Uses the image's smallUrl. A null image gives a null URL and the default group drawable.
        String imgUrl = img==null ? null : img.smallUrl;
        imageManager.load(imgUrl)
                .asBitmap()
                .transform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                .placeholder(R.drawable.group_avatar_default)
                .error(R.drawable.group_avatar_default)
                .into(icon);

        //name
        name.setText(data.getName());

        //groupUserCount
        userCount.setText(data.getMemberCount()==null ? "" : data.getMemberCount().toString() + context.getString(R.string.unit_people));
    }
}
