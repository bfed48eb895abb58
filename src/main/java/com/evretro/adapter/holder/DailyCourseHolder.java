/*
 * Shows one daily course entry as an image and a keyword text. The views are found once in the
 * constructor. bindItem loads the entry's image url and sets the keyword each time the holder is
 * reused.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.entity.json.course.DailyCourseJson;
import com.evretro.widget.SquareImageView;

public class DailyCourseHolder extends AbstractGlideHolder<DailyCourseJson> {
  TextView keywordText;
  SquareImageView image;
  public DailyCourseHolder(ViewGroup container, RequestManager requestManager) {
    super(R.layout.item_daily_course2, container,requestManager);
    image= ButterKnife.findById(itemView,R.id.item_daily_course_image);
    keywordText=ButterKnife.findById(itemView,R.id.item_daily_course_keyword);
  }

  @Override
  protected void bindItem(DailyCourseJson data, int position) {
    // The thumbnail request shows the local placeholder drawable, center-cropped, until the full
    // image arrives. data.image must be non-null, since its url is read directly.
    imageManager.load(data.image.url)
        .asBitmap()
        .thumbnail(imageManager.load(R.drawable.article_daily_recommend_img_placeholder).asBitmap().centerCrop())
        .into(image);
    keywordText.setText(data.keyword);
  }
}
