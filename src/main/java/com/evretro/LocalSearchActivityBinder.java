/*
 * Fills a LocalSearchActivity's search and localSearchResult fields with views found by id in the
 * given source. unbind sets both fields back to null so the activity no longer holds those views.
 */
package com.evretro;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.widget.SearchView;

public class LocalSearchActivityBinder<T extends LocalSearchActivity> implements Unbinder {
  protected T target;

  public LocalSearchActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchView.class);
    target.localSearchResult = finder.findRequiredViewAsType(source, R.id.local_search_result, "field 'localSearchResult'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call sees the null written at the end of this method and throws, so each binder can
    // be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search = null;
    target.localSearchResult = null;

    this.target = null;
  }
}
