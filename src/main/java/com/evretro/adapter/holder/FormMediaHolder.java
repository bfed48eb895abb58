package com.evretro.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.k;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evretro.R;
import com.evretro.adapter.listener.OnChildTouchListener;

/**
 * Shows one image or video, given as a path or URL string, with an optional progress caption and a
 * delete action.
 */
public class FormMediaHolder extends AbstractGlideHolder<String> {

  String caption;
  /**
   * Progress is hidden unless setShowProgress(true) is called before binding.
   */
  boolean showProgress = false;

  ImageView imageView;
  TextView progressText;

  View delView;
  OnChildTouchListener listener;

  public TextView videoMarkTime;
  public View videoMark;

  public FormMediaHolder(ViewGroup parent, k requestManager) {
    super(R.layout.item_form_media, parent, requestManager);
    imageView = (ImageView) itemView.findViewById(R.id.item_form_media_image);
    delView = itemView.findViewById(R.id.item_form_media_del_action);
    // Taps on delete are ignored while no listener is set. When one is, it receives the holder and
    // the tapped view.
    delView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null)
          listener.onChildTouch(FormMediaHolder.this, v);
      }
    });
    progressText = (TextView) itemView.findViewById(R.id.item_form_media_progress);
    videoMark = itemView.findViewById(R.id.item_form_media_video_mark);
    videoMarkTime = (TextView) itemView.findViewById(R.id.item_form_media_video_mark_time);
  }

  public void setListener(OnChildTouchListener listener) {
    this.listener = listener;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  @Override
  protected void bindData(String data, int position) {
    // INVISIBLE rather than GONE keeps the caption's space, so the layout does not shift.
    progressText.setVisibility(showProgress ? View.VISIBLE : View.INVISIBLE);
    progressText.setText(caption);
    // local files are not cached on disk
    requestManager.a(data)
        .h()
        .a(R.color.common_image_placeholder)
        .b(R.color.common_image_placeholder)
        .a()
        .a(data.startsWith("/") ? DiskCacheStrategy.NONE : DiskCacheStrategy.ALL)
        .a(imageView);
  }

  /**
   * Like setCaption, this only shows on the next bindData.
   */
  public void setShowProgress(boolean showProgress) {
    this.showProgress = showProgress;
  }
}
