/*
 * Fills the local search view, tab layout, app bar and content pager of ShareSelectActivity from
 * the given source. unbind nulls all four fields and then the activity reference.
 */
package com.evretro;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.widget.SearchView;

public class ShareSelectActivityBinder<T extends ShareSelectActivity> implements Unbinder {
  protected T target;

  public ShareSelectActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The search view comes from share_select_local_search, not from the shared R.id.search id.
    target.localSearch = finder.findRequiredViewAsType(source, R.id.share_select_local_search, "field 'localSearch'", SearchView.class);
    target.tabs = finder.findRequiredViewAsType(source, R.id.share_select_tabs, "field 'tabs'", TabLayout.class);
    target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // R.id.content is a ViewPager here, while SearchAllActivityBinder binds the same id as a
    // RecyclerView, so each layout's content view must match the type that its own binder expects.
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Repeated calls throw, because target is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.localSearch = null;
    target.tabs = null;
    target.appbar = null;
    target.content = null;

    this.target = null;
  }
}
