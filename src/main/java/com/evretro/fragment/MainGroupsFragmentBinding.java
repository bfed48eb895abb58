/*
 * Binds MainGroupsFragment's tabs and content fields to their views in the given source through
 * the Finder, which requires both views to exist. Unbinding clears both fields.
 */
package com.evretro.fragment;

import android.support.v4.view.BetterViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;
import com.almenix.lib.widget.PagerSlidingTabStrip;

public class MainGroupsFragmentBinding<T extends MainGroupsFragment> implements Unbinder {
  protected T target;

  public MainGroupsFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tabs = finder.findRequiredViewAsType(source, R.id.main_groups_tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.content = finder.findRequiredViewAsType(source, R.id.main_groups_content, "field 'content'", BetterViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabs = null;
    target.content = null;

    this.target = null;
  }
}
