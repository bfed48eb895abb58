/*
 * Binds the single search view of SearchActivity under R.id.search, the same id used by the local
 * and full search binders, and clears it on unbind.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.widget.SearchView;

public class SearchActivityBinder<T extends SearchActivity> implements Unbinder {
  protected T target;

  public SearchActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchView.class);
  }

  @Override public void unbind() {
    // The local copy lets the field be cleared through the same variable that was checked.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search = null;

    this.target = null;
  }
}
