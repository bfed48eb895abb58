/*
 * Binds the album preview screen's loading container to the target and wires its manage and share
 * action views to the activity's single performActions handler. The two action views are kept
 * privately so unbind can clear their listeners, then it nulls the target and throws on a repeated
 * call.
 */
package com.evretro;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class AlbumDetailPreviewActivityBinding<T extends AlbumDetailPreviewActivity> implements Unbinder {
  protected T target;

  private View actionManageView;

  private View actionShareView;

  public AlbumDetailPreviewActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.loadingView = finder.findRequiredView(source, R.id.simple_loading_container, "field 'loadingView'");
    // Both actions pass the clicked view to performActions, so that one method can tell them apart
    // by v's id: album_detail_preview_action_manage or album_detail_preview_action_share.
    view = finder.findRequiredView(source, R.id.album_detail_preview_action_manage, "method 'performActions'");
    actionManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performActions(v);
      }
    });
    view = finder.findRequiredView(source, R.id.album_detail_preview_action_share, "method 'performActions'");
    actionShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performActions(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // loadingView is the only target field here; the two action views are released through the
    // private copies below.
    target.loadingView = null;

    actionManageView.setOnClickListener(null);
    actionManageView = null;
    actionShareView.setOnClickListener(null);
    actionShareView = null;

    this.target = null;
  }
}
