package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.util.DisplayHelper;

/**
 * Shows a course subject cover and title in the studio list.
 */
public class StudioSubjectHolder extends AbstractGlideHolder<CourseSubjectJson> {
    ImageView cover;
    TextView title;

    public StudioSubjectHolder(ViewGroup parent, com.bumptech.glide.k glideRequest) {
        super(R.layout.item_studio_subject, parent, glideRequest);
        cover = ButterKnife.findById(itemView, R.id.item_studio_subject_cover);
        title = ButterKnife.findById(itemView, R.id.item_studio_subject_title);
    }

    @Override
    protected void bindData(CourseSubjectJson data, int position) {
        // Uses the small picture size with the shared placeholder for loading and error. The extra
        // a() is applied just before the target view.
        glideRequest.a(DisplayHelper.toSmallPicUrl(data.cover)).h().
                a(R.color.common_image_placeholder).b(R.color.common_image_placeholder).a().
                a(cover);
        title.setText(data.title);
    }
}
