/*
 * Each view is looked up by id, checked against its field's type and stored on the fragment. No
 * listeners are set, so unbind only nulls those fields.
 */
package com.evretro.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

/**
 * Binds the pager, its tabs and the toolbar of the login-and-register page.
 */
public class LoginAndRegFragmentUnbinder<T extends LoginAndRegFragment> implements Unbinder {
  protected T target;

  public LoginAndRegFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the given class.
    target.content = finder.findRequiredViewAsType(source, R.id.account_content, "field 'content'", ViewPager.class);
    target.accountTabs = finder.findRequiredViewAsType(source, R.id.account_tabs, "field 'accountTabs'", TabLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.accountTabs = null;
    target.toolbar = null;

    this.target = null;
  }
}
