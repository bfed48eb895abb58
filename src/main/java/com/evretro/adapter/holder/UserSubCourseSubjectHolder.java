/*
 * Binds a course subject's summary, title and center-cropped cover, with a placeholder colour for
 * loading and failure, into a row built on BaseDeletableHolder. The image loads through the glide
 * field it inherits from BaseDeletableHolder.
 */
package com.evretro.adapter.holder;

import android.widget.TextView;

import butterknife.BindView;

import com.evretro.R;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.util.DisplayHelper;
import com.evretro.widget.SquareImageView;

public class UserSubCourseSubjectHolder extends BaseDeletableHolder<CourseSubjectJson> {

    @BindView(R.id.item_course_subject_cover)
    SquareImageView cover;
    @BindView(R.id.item_course_subject_title)
    TextView title;
    @BindView(R.id.item_course_subject_summary)
    TextView summary;
    @BindView(R.id.item_course_subject_update_time)
    TextView updateTime;

    @Override
    protected void bindItem(CourseSubjectJson data, int position) {
        summary.setText(data.summary);
        title.setText(data.title);
        glide
                .load(DisplayHelper.toSmallPicUrl(data.cover))
                .asBitmap()
                .centerCrop()
                .placeholder(R.color.common_image_placeholder)
                .error(R.color.common_image_placeholder)
                .into(cover);
    }

    protected UserSubCourseSubjectHolder() {
        super(0, null, null);
    }
}
