/*
 * Binds a course subject into a list row: the summary and title go into their text views, and the
 * cover is loaded through the holder's Glide RequestManager. ButterKnife binds the three views in
 * the constructor, right after the superclass inflates the layout.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.util.DisplayHelper;
import com.evretro.widget.SquareImageView;

public class UserCourseSubjectHolder extends AbstractGlideHolder<CourseSubjectJson> {

    @BindView(R.id.item_course_subject_cover)
    SquareImageView cover;
    @BindView(R.id.item_course_subject_title)
    TextView title;
    @BindView(R.id.item_course_subject_summary)
    TextView summary;

    public UserCourseSubjectHolder(ViewGroup parent, RequestManager glide) {
        super(R.layout.item_user_course_subject, parent, glide);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindItem(CourseSubjectJson data, int position) {
        summary.setText(data.summary);
        title.setText(data.title);
        // Center-crops the small-picture URL into the square view, with the placeholder colour
        // shown both while loading and on failure.
        imageManager
                .load(DisplayHelper.toSmallPicUrl(data.cover))
                .asBitmap()
                .centerCrop()
                .placeholder(R.color.common_image_placeholder)
                .error(R.color.common_image_placeholder)
                .into(cover);
    }
}
