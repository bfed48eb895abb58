/*
 * Looks up four required views in a layout source and stores them in the target activity's fields,
 * then clears those fields again on unbind. The constructor needs the views to exist in the
 * source, and unbind can run only once per binding.
 */
package com.evretro;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class SimpleImagePreviewActivityBinding<T extends SimpleImagePreviewActivity> implements Unbinder {
  protected T target;

  public SimpleImagePreviewActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imagesPager = finder.findRequiredViewAsType(source, R.id.simple_image_preview_pager, "field 'imagesPager'", ViewPager.class);
    target.btnSave = finder.findRequiredViewAsType(source, R.id.simple_image_preview_save, "field 'btnSave'", Button.class);
    target.indicator = finder.findRequiredViewAsType(source, R.id.simple_image_preview_indicator, "field 'indicator'", TextView.class);
    target.imageDesc = finder.findRequiredViewAsType(source, R.id.simple_image_preview_image_desc, "field 'imageDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of this method, so a second unbind fails here instead of
    // quietly repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imagesPager = null;
    target.btnSave = null;
    target.indicator = null;
    target.imageDesc = null;

    this.target = null;
  }
}
