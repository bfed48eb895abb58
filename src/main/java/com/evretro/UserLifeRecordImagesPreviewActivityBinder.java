/*
 * Binds the image-preview screen's pager, save button and indicator text to its activity, with a
 * debounced tap on the save button calling saveImage. unbind nulls those three fields, detaches
 * the save listener through the binder's own reference and clears target, so it can run only once.
 */
package com.evretro;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class UserLifeRecordImagesPreviewActivityBinder<T extends UserLifeRecordImagesPreviewActivity> implements Unbinder {
  protected T target;

  private View saveButtonView;

  public UserLifeRecordImagesPreviewActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.imagesPager = finder.findRequiredViewAsType(source, R.id.simple_image_preview_pager, "field 'imagesPager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.simple_image_preview_save, "field 'btnSave' and method 'saveImage'");
    target.btnSave = view;
    saveButtonView = view;
    // The debounced listener skips taps that arrive before its posted re-enable has run, so a
    // quick double tap calls saveImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveImage();
      }
    });
    target.indicator = finder.findRequiredViewAsType(source, R.id.simple_image_preview_indicator, "field 'indicator'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imagesPager = null;
    target.btnSave = null;
    target.indicator = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;

    this.target = null;
  }
}
