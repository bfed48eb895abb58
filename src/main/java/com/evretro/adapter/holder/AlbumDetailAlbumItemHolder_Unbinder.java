/*
 * Binds the image, title and time views of an album detail row into an AlbumDetailAlbumItemHolder
 * and routes taps on its delete action to the holder's handleAction. The delete view is bound only
 * for its click, with no holder field, so this class keeps the reference itself. unbind nulls the
 * holder fields, detaches that listener and clears the target, and throws if repeated.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

public class AlbumDetailAlbumItemHolder_Unbinder<T extends AlbumDetailAlbumItemHolder> implements Unbinder {
  protected T target;

  private View deleteActionView;

  public AlbumDetailAlbumItemHolder_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.item_album_detail_album_item_img, "field 'image'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.item_album_detail_album_item_title, "field 'title'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.item_album_detail_album_item_time, "field 'time'", TextView.class);
    View view = finder.findRequiredView(source, R.id.item_album_detail_album_item_action_del, "method 'handleAction'");
    deleteActionView = view;
    // Debounced so rapid repeat taps on delete reach handleAction once.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.title = null;
    target.time = null;

    deleteActionView.setOnClickListener(null);
    deleteActionView = null;

    this.target = null;
  }
}
