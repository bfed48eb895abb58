/*
 * Shows a course subject as a cover image plus a title. The constructor inflates the studio
 * subject layout and caches both views, and each bind starts a Glide load of the cover into the
 * image view and sets the title text.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.util.DisplayHelper;

public class StudioSubjectHolder extends AbstractGlideHolder<CourseSubjectJson> {
    ImageView cover;
    TextView title;

    public StudioSubjectHolder(ViewGroup parent, com.bumptech.glide.RequestManager glideRequest) {
        super(R.layout.item_studio_subject, parent, glideRequest);
        cover = ButterKnife.findById(itemView, R.id.item_studio_subject_cover);
        title = ButterKnife.findById(itemView, R.id.item_studio_subject_title);
    }

    @Override
    protected void bindItem(CourseSubjectJson data, int position) {
        // Uses the small picture size with the shared placeholder for loading and error. The
        // centerCrop() is applied just before the target view.
        imageManager.load(DisplayHelper.toSmallPicUrl(data.cover)).asBitmap().
                placeholder(R.color.common_image_placeholder).error(R.color.common_image_placeholder).centerCrop().
                into(cover);
        // The title is set on every bind, so a reused row never keeps an earlier subject's text.
        title.setText(data.title);
    }
}
