/*
 * Binds the album edit screen. The template RecyclerView, the preview container, the
 * AlbumItemPreviewView and the loading container go into target fields, and the image-selection
 * action calls selImage on click. Only that action carries a listener, so it alone is kept in a
 * private field for unbind to clear.
 */
package com.evretro;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.widget.AlbumItemPreviewView;

public class AlbumEditActivityBinding<T extends AlbumEditActivity> implements Unbinder {
  protected T target;

  private View selImgActionView;

  public AlbumEditActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tplList = finder.findRequiredViewAsType(source, R.id.album_edit_tpl_list, "field 'tplList'", RecyclerView.class);
    // The container is bound as a plain View, while the preview is looked up separately and cast
    // to the custom AlbumItemPreviewView, so a class mismatch in the layout fails at bind time
    // rather than on first use.
    target.previewViewCon = finder.findRequiredView(source, R.id.album_edit_preview_con, "field 'previewViewCon'");
    target.previewView = finder.findRequiredViewAsType(source, R.id.album_edit_preview, "field 'previewView'", AlbumItemPreviewView.class);
    target.loadingView = finder.findRequiredView(source, R.id.simple_loading_container, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.album_edit_sel_img_action, "method 'selImage'");
    selImgActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selImage();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tplList = null;
    target.previewViewCon = null;
    target.previewView = null;
    target.loadingView = null;

    selImgActionView.setOnClickListener(null);
    selImgActionView = null;

    this.target = null;
  }
}
