/*
 * Binds the group search screen's views into the target's fields by id and clears them again. The
 * constructor looks up each required view with its expected type, and unbind sets every one of
 * those fields to null.
 */
package com.evretro.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;
import com.evretro.widget.TagsTextView;

public class SearchGroupsFragmentBinder<T extends SearchGroupsFragment> implements Unbinder {
  protected T target;

  public SearchGroupsFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks one of these ids, or holds a view of another
    // type there, fails while binding. The quoted field name appears in that failure.
    target.groupsTagsLabel = finder.findRequiredViewAsType(source, R.id.search_groups_tags_label, "field 'groupsTagsLabel'", TextView.class);
    target.groupsTags = finder.findRequiredViewAsType(source, R.id.search_groups_tags, "field 'groupsTags'", TagsTextView.class);
    target.groupsTypesLabel = finder.findRequiredViewAsType(source, R.id.search_groups_types_label, "field 'groupsTypesLabel'", TextView.class);
    target.groupsTypes = finder.findRequiredViewAsType(source, R.id.search_groups_types, "field 'groupsTypes'", RecyclerView.class);
    target.recommendLabel = finder.findRequiredViewAsType(source, R.id.search_groups_recommend_label, "field 'recommendLabel'", TextView.class);
    target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.recommend = finder.findRequiredViewAsType(source, R.id.search_groups_recommend, "field 'recommend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one clears the target reference at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupsTagsLabel = null;
    target.groupsTags = null;
    target.groupsTypesLabel = null;
    target.groupsTypes = null;
    target.recommendLabel = null;
    target.appbar = null;
    target.recommend = null;

    this.target = null;
  }
}
