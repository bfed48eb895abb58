/*
 * Binds an album row's cover, title and time views into an AlbumHolder and sends taps on the
 * delete action to the holder's handleAction through a debouncing listener.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

public class AlbumHolder_Unbinder<T extends AlbumHolder> implements Unbinder {
  protected T target;

  /**
   * The delete view has no holder field, so this reference is the only way unbind can reach it to
   * remove the listener.
   */
  private View deleteActionView;

  public AlbumHolder_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.cover = finder.findRequiredViewAsType(source, R.id.item_album_cover, "field 'cover'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.item_album_title, "field 'title'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.item_album_time, "field 'time'", TextView.class);
    View view = finder.findRequiredView(source, R.id.item_album_action_del, "method 'handleAction'");
    deleteActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleAction(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cover = null;
    target.title = null;
    target.time = null;

    // Detaching the listener drops the anonymous class's hold on target.
    deleteActionView.setOnClickListener(null);
    deleteActionView = null;

    this.target = null;
  }
}
