package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.k;
import com.evretro.R;
import com.evretro.entity.json.course.DailyCourseJson;
import com.evretro.widget.SquareImageView;

/**
 * A keyword and an image for one daily course item, laid out with item_daily_course2.
 */
public class DailyCourseHolder extends AbstractGlideHolder<DailyCourseJson> {
  TextView keywordText;
  SquareImageView image;
  public DailyCourseHolder(ViewGroup container, k requestManager) {
    super(R.layout.item_daily_course2, container,requestManager);
    image= ButterKnife.findById(itemView,R.id.item_daily_course_image);
    keywordText=ButterKnife.findById(itemView,R.id.item_daily_course_keyword);
  }

  @Override
  protected void bindData(DailyCourseJson data, int position) {
    // data.image must be non-null here, or binding throws a NullPointerException.
    requestManager.a(data.image.url)
        .h()
        .a(requestManager.a(Integer.valueOf(R.drawable.article_daily_recommend_img_placeholder)).h().a())
        .a(image);
    keywordText.setText(data.keyword);
  }
}
