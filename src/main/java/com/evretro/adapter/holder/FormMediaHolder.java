/*
 * Shows one media item of a form as a center-cropped image, with an optional progress caption and
 * a delete action. The adapter supplies a path or url string. The caption and its visibility are
 * stored through setters and applied only in bindItem. Taps on the delete view are forwarded to
 * the OnChildTouchListener together with this holder, so the listener can tell which row was hit.
 * The video mark views are public and never touched here.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evretro.R;
import com.evretro.adapter.listener.OnChildTouchListener;

public class FormMediaHolder extends AbstractGlideHolder<String> {

  String caption;
  /**
   * Starts false, so the caption stays hidden until setShowProgress(true) is followed by a rebind.
   */
  boolean showProgress = false;

  ImageView imageView;
  TextView progressText;

  View delView;
  OnChildTouchListener listener;

  public TextView videoMarkTime;
  public View videoMark;

  public FormMediaHolder(ViewGroup parent, RequestManager requestManager) {
    super(R.layout.item_form_media, parent, requestManager);
    imageView = (ImageView) itemView.findViewById(R.id.item_form_media_image);
    delView = itemView.findViewById(R.id.item_form_media_del_action);
    // Registered once and reads listener at click time, so setListener can come before or after
    // binding. A tap while no listener is set does nothing.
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

  /**
   * data must be non-null, because its first character alone chooses the disk cache strategy. For
   * example, a value starting with "/" gets NONE, and anything else gets ALL.
   */
  @Override
  protected void bindItem(String data, int position) {
    // INVISIBLE rather than GONE keeps the caption's space in the layout, so the row does not
    // shift when progress is toggled.
    progressText.setVisibility(showProgress ? View.VISIBLE : View.INVISIBLE);
    progressText.setText(caption);
    // local files are not cached on disk
    imageManager.load(data)
        .asBitmap()
        .placeholder(R.color.common_image_placeholder)
        .error(R.color.common_image_placeholder)
        .centerCrop()
        .diskCacheStrategy(data.startsWith("/") ? DiskCacheStrategy.NONE : DiskCacheStrategy.ALL)
        .into(imageView);
  }

  /**
   * Like setCaption, this only shows on the next bindItem.
   */
  public void setShowProgress(boolean showProgress) {
    this.showProgress = showProgress;
  }
}
