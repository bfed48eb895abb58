/*
 * Binds the shared loading progress bar and its container into the course detail activity; unbind
 * nulls both fields and the target, and it throws if called again.
 */
package com.evretro;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class BaseCourseDetailActivityBinding<T extends BaseCourseDetailActivity> implements Unbinder {
  protected T target;

  public BaseCourseDetailActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both ids belong to the generic simple_loading block, so the layout must include it; the
    // container must also be a RelativeLayout or the cast fails here.
    target.detailLoadingProgress = finder.findRequiredViewAsType(source, R.id.simple_loading_progress, "field 'detailLoadingProgress'", ProgressBar.class);
    target.detailLoadingContainer = finder.findRequiredViewAsType(source, R.id.simple_loading_container, "field 'detailLoadingContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detailLoadingProgress = null;
    target.detailLoadingContainer = null;

    this.target = null;
  }
}
