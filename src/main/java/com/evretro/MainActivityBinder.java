/*
 * Stores the tab host and tab strip found in the given source in MainActivity's tabHost and tabs
 * fields. unbind clears both fields and then drops the activity reference.
 */
package com.evretro;

import android.support.v4.app.FragmentTabHost;
import android.widget.TabWidget;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class MainActivityBinder<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // These ids come from android.R rather than the app's R, so the layout must declare the views
    // with exactly those platform ids.
    target.tabHost = finder.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabHost'", FragmentTabHost.class);
    target.tabs = finder.findRequiredViewAsType(source, android.R.id.tabs, "field 'tabs'", TabWidget.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabHost = null;
    target.tabs = null;

    this.target = null;
  }
}
