/*
 * Shows one course subject as a square cover image and a title. The views are found once in the
 * constructor. bindItem runs each time the holder is reused for a row: it loads the cover through
 * imageManager and sets the title text.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.util.DisplayHelper;
import com.evretro.widget.SquareImageView;

public class CourseSubjectHolder extends AbstractGlideHolder<CourseSubjectJson> {
  SquareImageView coverImage;
  TextView titleText;
  public CourseSubjectHolder(ViewGroup container,RequestManager requestManager) {
    super(R.layout.item_course_subject, container,requestManager);
    coverImage= ButterKnife.findById(itemView,R.id.item_course_subject_cover);
    titleText=ButterKnife.findById(itemView,R.id.item_course_subject_title);
  }

  @Override
  protected void bindItem(CourseSubjectJson data, int position) {
   // The cover value is passed through DisplayHelper before loading. The same color shows while
   // loading and on failure, so a broken image leaves a plain tile instead of the previous row's
   // cover.
   imageManager.load(DisplayHelper.getSecondaryImageUrl(data.cover)).asBitmap().centerCrop()
        .placeholder(R.color.common_image_placeholder).error(R.color.common_image_placeholder)
        .into(coverImage);
    titleText.setText(data.title);
  }
}
