package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.k;
import com.evretro.R;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.util.ImageUrlUtils;
import com.evretro.widget.SquareImageView;

/**
 * A square cover image and a title for one course subject. Images load through the holder's
 * request manager.
 */
public class CourseSubjectHolder extends AbstractGlideHolder<CourseSubjectJson> {
  SquareImageView coverImage;
  TextView titleText;
  public CourseSubjectHolder(ViewGroup container,k requestManager) {
    super(R.layout.item_course_subject, container,requestManager);
    coverImage= ButterKnife.findById(itemView,R.id.item_course_subject_cover);
    titleText=ButterKnife.findById(itemView,R.id.item_course_subject_title);
  }

  @Override
  protected void bindData(CourseSubjectJson data, int position) {
   // The cover goes through getSecondaryImageUrl first. The placeholder colour is passed for both
   // while loading and on failure.
   requestManager.a(ImageUrlUtils.getSecondaryImageUrl(data.cover)).h().a()
        .a(R.color.common_image_placeholder).b(R.color.common_image_placeholder)
        .a(coverImage);
    // The title is set on every bind, so a recycled row never keeps the previous subject's text.
    titleText.setText(data.title);
  }
}
