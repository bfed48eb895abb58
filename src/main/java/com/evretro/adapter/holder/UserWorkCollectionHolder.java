/*
 * Renders a work collection row with its first image as the cover, its title, and a formatted
 * creation time. The image is loaded through the shared Glide manager.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.works.WorksCollectionWithEntityJson;
import com.evretro.util.DateUtils2;
import com.evretro.util.DisplayHelper;
import com.almenix.lib.util.CollectionUtils;

public class UserWorkCollectionHolder extends AbstractGlideHolder<WorksCollectionWithEntityJson> {

    TextView creationTimeView;
    TextView titleView;
    ImageView imageView;

    public UserWorkCollectionHolder(ViewGroup parent, com.bumptech.glide.RequestManager glide) {
        super(R.layout.item_user_work_collection, parent, glide);
        creationTimeView = ButterKnife.findById(itemView, R.id.item_user_work_collection_creation_time);
        titleView = ButterKnife.findById(itemView, R.id.item_user_work_collection_title);
        imageView = ButterKnife.findById(itemView, R.id.item_user_work_collection_image);
    }

    @Override
    protected void bindItem(WorksCollectionWithEntityJson item, int pos) {
        // Only the first image is used. The placeholder and error colors fill the view while it
        // loads or if loading fails, and centerCrop fills the view's bounds.
        imageManager
                .load(DisplayHelper.getSecondaryImageUrl(CollectionUtils.safeGet(item.images, 0)))
                .asBitmap()
                .placeholder(R.color.common_image_placeholder)
                .error(R.color.common_image_placeholder)
                .centerCrop()
                .into(imageView);
        titleView.setText(item.title);
        // Both the date pattern and the surrounding text come from string resources. The pattern
        // formats creationTime, and the result fills the format string's placeholder.
        creationTimeView.setText(itemView.getContext().getString(R.string.item_user_work_collection_creation_time_format,
                DateUtils2.getFormat(itemView.getContext().getString(R.string.item_user_work_collection_creation_time_pattern)).format(item.creationTime)
        ));


    }
}
