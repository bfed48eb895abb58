/*
 * Shows one form image URL as a center-cropped bitmap loaded through the holder's Glide request
 * manager, with a tag label on the first item only.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;

public class ActivitiesFormImageHolder extends AbstractGlideHolder<String> {

    ImageView image = ButterKnife.findById(itemView, R.id.item_activities_form_image_image);
    TextView tag = ButterKnife.findById(itemView, R.id.item_activities_form_image_tag);

    public ActivitiesFormImageHolder(ViewGroup parent, com.bumptech.glide.RequestManager glide) {
        super(R.layout.item_activities_form_image, parent, glide);
    }

    @Override
    protected void bindItem(String bindData, int position) {
        imageManager.load(bindData)
                .asBitmap()
                .centerCrop()
                .into(image);
        // Only position 0 shows the tag. Setting GONE on every other position also hides a tag
        // left over when a holder that was once first is reused.
        tag.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }
}
