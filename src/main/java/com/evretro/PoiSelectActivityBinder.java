/*
 * Looks up the search view and the app bar of PoiSelectActivity by id in the given source and
 * stores them in its fields. unbind nulls both fields and then the activity reference.
 */
package com.evretro;

import android.support.design.widget.AppBarLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.widget.SearchView;

public class PoiSelectActivityBinder<T extends PoiSelectActivity> implements Unbinder {
  protected T target;

  public PoiSelectActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // This search view uses its own poi_select_search id, not the shared R.id.search used by the
    // other search binders.
    target.search = finder.findRequiredViewAsType(source, R.id.poi_select_search, "field 'search'", SearchView.class);
    target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // This guard makes unbind usable only once per binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search = null;
    target.appbar = null;

    this.target = null;
  }
}
