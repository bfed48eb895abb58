package com.evretro;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * View binding for ActivitiesConsultsActivity: looks up its bound views.
 */
public class ActivitiesConsultsActivityBinding<T extends ActivitiesConsultsActivity> implements Unbinder {
  protected T target;

  public ActivitiesConsultsActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tabs = finder.findRequiredViewAsType(source, R.id.activities_consults_manage_tabs, "field 'tabs'", TabLayout.class);
    target.pager = finder.findRequiredViewAsType(source, R.id.activities_consults_manage_pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabs = null;
    target.pager = null;

    this.target = null;
  }
}
