/*
 * Binds MainSquareFragment's pager, loading and empty views, and wires the loading-empty container
 * so a click on it calls reloadData. Unbinding clears the four fields and removes that click
 * listener.
 */
package com.evretro.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;
import com.evretro.pulltorefresh.PullToRefreshViewPager;

public class MainSquareFragmentBinding<T extends MainSquareFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View emptyView;

  public MainSquareFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.dailyCourseCo = finder.findRequiredViewAsType(source, R.id.square_daily_course_content, "field 'dailyCourseCo'", PullToRefreshViewPager.class);
    target.squareLoading = finder.findRequiredViewAsType(source, R.id.square_loading, "field 'squareLoading'", ProgressBar.class);
    target.squareEmpty = finder.findRequiredViewAsType(source, R.id.square_empty, "field 'squareEmpty'", TextView.class);
    View view = finder.findRequiredView(source, R.id.square_loading_empty, "field 'squareLoadingEmpty' and method 'reloadData'");
    target.squareLoadingEmpty = finder.castView(view, R.id.square_loading_empty, "field 'squareLoadingEmpty'", RelativeLayout.class);
    emptyView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap triggers a single
    // reloadData.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadData();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dailyCourseCo = null;
    target.squareLoading = null;
    target.squareEmpty = null;
    target.squareLoadingEmpty = null;

    emptyView.setOnClickListener(null);
    emptyView = null;

    this.target = null;
  }
}
