/*
 * Binds the tab layout and view pager of MineActivitiesActivity, and unbind clears both fields.
 */
package com.evretro;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class MineActivitiesActivityBinder<T extends MineActivitiesActivity> implements Unbinder {
  protected T target;

  public MineActivitiesActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Optional lookups store null instead of failing when the layout has no view with this id, so
    // the activity must null-check activityTabs and viewPager before using them.
    target.activityTabs = finder.findOptionalViewAsType(source, R.id.mine_activities_tabs, "field 'activityTabs'", TabLayout.class);
    target.viewPager = finder.findOptionalViewAsType(source, R.id.mine_activities_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityTabs = null;
    target.viewPager = null;

    this.target = null;
  }
}
