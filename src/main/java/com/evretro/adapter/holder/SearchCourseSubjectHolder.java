/*
 * Shows a course subject in search results as a cropped cover, its title and a subscriber count
 * line. bindItem gets the cover's secondary image URL from DisplayHelper and loads it through the
 * inherited imageManager. It then fills both text views from the CourseSubjectJson.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.util.DisplayHelper;
import com.evretro.widget.SquareImageView;

public class SearchCourseSubjectHolder extends AbstractGlideHolder<CourseSubjectJson> {

    @BindView(R.id.item_course_subject_cover)
    SquareImageView itemCourseSubjectCover;
    @BindView(R.id.item_course_subject_title)
    TextView itemCourseSubjectTitle;
    @BindView(R.id.item_course_subject_sub_count)
    TextView itemCourseSubjectSubCount;

    public SearchCourseSubjectHolder(ViewGroup parent, com.bumptech.glide.RequestManager requestManager) {
        super(R.layout.item_search_course_subject, parent, requestManager);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindItem(CourseSubjectJson data, int position) {
        // The placeholder color is shown while the cover loads and also when loading fails.
        imageManager.load(DisplayHelper.getSecondaryImageUrl(data.cover)).asBitmap().centerCrop()
                .placeholder(R.color.common_image_placeholder)
                .error(R.color.common_image_placeholder).into(itemCourseSubjectCover);
        itemCourseSubjectTitle.setText(data.title);
        // The count is first turned into a string by DisplayHelper, then placed into the
        // subscriber_count_format string resource.
        itemCourseSubjectSubCount.setText(itemView.getContext()
                .getString(R.string.subscriber_count_format, DisplayHelper.numberToString(data.subscriberCount)));
    }
}
