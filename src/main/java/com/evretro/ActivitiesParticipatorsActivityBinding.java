/*
 * Looks up the participators screen's ViewPager and TabLayout and stores them in the target
 * activity; no listeners are set, so unbind only nulls the two fields and the target, and it
 * throws if called twice.
 */
package com.evretro;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class ActivitiesParticipatorsActivityBinding<T extends ActivitiesParticipatorsActivity> implements Unbinder {
  protected T target;

  public ActivitiesParticipatorsActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws here if the id is absent or the view is of another class.
    target.pager = finder.findRequiredViewAsType(source, R.id.activities_participators_pager, "field 'pager'", ViewPager.class);
    target.tabs = finder.findRequiredViewAsType(source, R.id.activities_participators_tabs, "field 'tabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pager = null;
    target.tabs = null;

    this.target = null;
  }
}
