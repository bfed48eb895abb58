/*
 * Binds the album detail screen. A loading container and a time label become plain target fields.
 * The title TextView is stored and also calls editTitle when clicked, and two views with no field
 * call addItems and editAlbum. Private copies of the three clickable views let unbind remove their
 * listeners after it has nulled the target's fields.
 */
package com.evretro;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class AlbumDetailActivityBinding<T extends AlbumDetailActivity> implements Unbinder {
  protected T target;

  private View titleView;

  private View addItemsView;

  private View changeCoverView;

  public AlbumDetailActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.loadingView = finder.findRequiredView(source, R.id.simple_loading_container, "field 'loadingView'");
    // The title is both a field and a click target, so one lookup serves both and the same view is
    // kept in titleView for unbind.
    view = finder.findRequiredView(source, R.id.album_detail_title, "field 'albumTitle' and method 'editTitle'");
    target.albumTitle = finder.castView(view, R.id.album_detail_title, "field 'albumTitle'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editTitle();
      }
    });
    target.albumTime = finder.findRequiredViewAsType(source, R.id.album_detail_time, "field 'albumTime'", TextView.class);
    // Looked up only for its click handler, so the description names just the method and no target
    // field is set; addItemsView is the binder's sole reference to it.
    view = finder.findRequiredView(source, R.id.album_detail_add_items, "method 'addItems'");
    addItemsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addItems();
      }
    });
    // The change-cover view calls editAlbum, the same handler name used for editing the album,
    // rather than a cover-specific one.
    view = finder.findRequiredView(source, R.id.album_detail_change_cover, "method 'editAlbum'");
    changeCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editAlbum();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadingView = null;
    target.albumTitle = null;
    target.albumTime = null;

    titleView.setOnClickListener(null);
    titleView = null;
    addItemsView.setOnClickListener(null);
    addItemsView = null;
    changeCoverView.setOnClickListener(null);
    changeCoverView = null;

    this.target = null;
  }
}
