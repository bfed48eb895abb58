/*
 * Binds the progress indicator and the loading text label of ShowVideoActivity from the given
 * source. unbind clears both fields and drops the activity.
 */
package com.evretro;

import android.support.extra.CircularProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class ShowVideoActivityBinder<T extends ShowVideoActivity> implements Unbinder {
  protected T target;

  public ShowVideoActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The CircularProgressBar here is the android.support.extra class, not the fr.castorflex one,
    // so the layout must declare this exact class under show_video_prgress.
    target.showVideoProgress = finder.findRequiredViewAsType(source, R.id.show_video_prgress, "field 'showVideoProgress'", CircularProgressBar.class);
    target.showVideoLoadingTxt = finder.findRequiredViewAsType(source, R.id.show_video_loading_txt, "field 'showVideoLoadingTxt'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // This throws if unbind was already called.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.showVideoProgress = null;
    target.showVideoLoadingTxt = null;

    this.target = null;
  }
}
