/*
 * Binds the user search screen's tag, label, app bar and recommendation views into the target's
 * fields by id. Unbind nulls those fields, so the target no longer holds those views afterwards.
 */
package com.evretro.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;
import com.evretro.widget.TagsTextView;

public class SearchUsersFragmentBinder<T extends SearchUsersFragment> implements Unbinder {
  protected T target;

  public SearchUsersFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Every view is required: a missing id or a view of the wrong type makes binding fail, and the
    // message names the field.
    target.tagsLabel = finder.findRequiredViewAsType(source, R.id.search_users_tags_label, "field 'tagsLabel'", TextView.class);
    target.tags = finder.findRequiredViewAsType(source, R.id.search_users_tags, "field 'tags'", TagsTextView.class);
    target.recommendLabel = finder.findRequiredViewAsType(source, R.id.search_users_recommend_label, "field 'recommendLabel'", TextView.class);
    target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.recommend = finder.findRequiredViewAsType(source, R.id.search_users_recommend, "field 'recommend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagsLabel = null;
    target.tags = null;
    target.recommendLabel = null;
    target.appbar = null;
    target.recommend = null;

    this.target = null;
  }
}
