/*
 * Binds a GroupsFragment's app bar, verifications row and unread-count text to its fields, and
 * sends clicks on the row to showVerifications. The row is also kept here so its listener can be
 * removed on unbind; a second unbind throws.
 */
package com.evretro.fragment;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

/**
 * Binds the app bar, the verifications row with its click, and the row's unread badge.
 */
public class GroupsFragmentUnbinder<T extends GroupsFragment> implements Unbinder {
  protected T target;

  private View verificationsView;

  public GroupsFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Typed lookup: fails if R.id.appbar is missing or is not an AppBarLayout.
    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    view = finder.findRequiredView(source, R.id.groups_verifications, "field 'groupsVerifications' and method 'showVerifications'");
    // Stored as a plain View, so the row can be any view class.
    target.groupsVerifications = view;
    verificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showVerifications();
      }
    });
    target.groupsVerificationsUnreadCount = finder.findRequiredViewAsType(source, R.id.groups_verifications_unread_count, "field 'groupsVerificationsUnreadCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarLayout = null;
    target.groupsVerifications = null;
    target.groupsVerificationsUnreadCount = null;

    // verificationsView still holds the row after the fragment field is nulled, so the listener
    // can be removed here.
    verificationsView.setOnClickListener(null);
    verificationsView = null;

    this.target = null;
  }
}
