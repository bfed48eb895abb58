/*
 * Wires six view fields of MediaCourseDetailActivity to the layout: the media frame, the tab strip
 * and its container, the pager, a loading container and a bottom bar. Three are looked up with a
 * type check and the other three stay plain Views. unbind nulls all six and then releases the
 * activity.
 */
package com.evretro;

import android.support.v4.view.BetterViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.almenix.lib.widget.PagerSlidingTabStrip;
import com.zhy.android.percent.support.PercentFrameLayout;

public class MediaCourseDetailActivityBinder<T extends MediaCourseDetailActivity> implements Unbinder {
  protected T target;

  public MediaCourseDetailActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.detailMediaCo = finder.findRequiredViewAsType(source, R.id.media_course_detail_media_co, "field 'detailMediaCo'", PercentFrameLayout.class);
    target.tabs = finder.findRequiredViewAsType(source, R.id.media_course_detail_tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    // findRequiredView does no type cast, so tabsCo is only known to be a View, and the activity
    // field must be declared as View or a supertype.
    target.tabsCo = finder.findRequiredView(source, R.id.media_course_detail_tabs_co, "field 'tabsCo'");
    // The pager uses the generic R.id.content id, which other binders in this package also use
    // with other widget types, so the type check here depends on this layout's content view being
    // a BetterViewPager.
    target.pager = finder.findRequiredViewAsType(source, R.id.content, "field 'pager'", BetterViewPager.class);
    target.loadingContainer = finder.findRequiredView(source, R.id.simple_loading_container, "field 'loadingContainer'");
    target.bottomBarView = finder.findRequiredView(source, R.id.course_detail_bottom_bar, "field 'bottomBarView'");
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws if unbind was already called, because target is set to null at the end of this
    // method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detailMediaCo = null;
    target.tabs = null;
    target.tabsCo = null;
    target.pager = null;
    target.loadingContainer = null;
    target.bottomBarView = null;

    this.target = null;
  }
}
