/*
 * Binds six views of SearchAllActivity: a search box, two recycler lists, a progress spinner, an
 * empty-result label and the container that holds the loading and empty states. Every lookup is
 * required and type-checked, so a layout that lacks any of these views or declares one with
 * another type fails at bind time. unbind nulls all six fields.
 */
package com.evretro;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.widget.SearchView;

public class SearchAllActivityBinder<T extends SearchAllActivity> implements Unbinder {
  protected T target;

  public SearchAllActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchView.class);
    // content and searchAllResult are both RecyclerViews that differ only by id, so swapping their
    // ids in the layout would still bind, but to the wrong fields.
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", RecyclerView.class);
    target.searchAllResult = finder.findRequiredViewAsType(source, R.id.search_all_result, "field 'searchAllResult'", RecyclerView.class);
    // This CircularProgressBar is the fr.castorflex class imported above, which is a different
    // class from the one that ShowVideoActivityBinder checks for.
    target.searchAllLoading = finder.findRequiredViewAsType(source, R.id.search_all_loading, "field 'searchAllLoading'", CircularProgressBar.class);
    target.searchAllEmpty = finder.findRequiredViewAsType(source, R.id.search_all_empty, "field 'searchAllEmpty'", TextView.class);
    // The loading-or-empty container is bound apart from the spinner and the label inside it, so
    // the activity can reach the container and each child separately.
    target.searchAllLoadingEmpty = finder.findRequiredViewAsType(source, R.id.search_all_loading_empty, "field 'searchAllLoadingEmpty'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // This throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search = null;
    target.content = null;
    target.searchAllResult = null;
    target.searchAllLoading = null;
    target.searchAllEmpty = null;
    target.searchAllLoadingEmpty = null;

    this.target = null;
  }
}
