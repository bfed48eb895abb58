/*
 * Stores every view a MainActivitiesFragment needs into its fields in one pass over the layout,
 * and clears them all again on unbind. No listeners are attached, so unbind only nulls fields and
 * then drops the target. A missing id fails the whole bind, and calling unbind twice throws.
 */
package com.evretro.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.LoopViewPager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.almenix.lib.widget.PagerSlidingTabStrip;
import com.evretro.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Binds the banner, the tab pager with its strip and all-tabs control, the app bar and the group
 * message notice of a MainActivitiesFragment; every view is required.
 */
public class MainActivitiesFragmentUnbinder<T extends MainActivitiesFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind depends on this.
   */
  protected T target;

  public MainActivitiesFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The banner pager must be a LoopViewPager and its indicator a CirclePageIndicator; a view of
    // another class under these ids fails the cast.
    target.mainActivitiesBannerPager = finder.findRequiredViewAsType(source, R.id.main_activities_banner_pager, "field 'mainActivitiesBannerPager'", LoopViewPager.class);
    target.mainActivitiesBannerIndicator = finder.findRequiredViewAsType(source, R.id.main_activities_banner_pager_indicator, "field 'mainActivitiesBannerIndicator'", CirclePageIndicator.class);
    // Containers like this one are bound with findRequiredView and stored as plain View, so any
    // view class passes; only the id has to exist.
    target.mainActivitiesBannerContainer = finder.findRequiredView(source, R.id.main_activities_banner_pager_layout, "field 'mainActivitiesBannerContainer'");
    target.mainActivitiesPager = finder.findRequiredViewAsType(source, R.id.main_activities_pager, "field 'mainActivitiesPager'", ViewPager.class);
    // mainActivitiesTabsCo and allTabsConCo are also plain View, alongside the typed tab strip and
    // the all-tabs icon and text.
    target.mainActivitiesTabsCo = finder.findRequiredView(source, R.id.main_activities_tabs_co, "field 'mainActivitiesTabsCo'");
    target.mainActivitiesTabs = finder.findRequiredViewAsType(source, R.id.main_activities_tabs, "field 'mainActivitiesTabs'", PagerSlidingTabStrip.class);
    target.allTabsConCo = finder.findRequiredView(source, R.id.main_activities_all_tabs_con_co, "field 'allTabsConCo'");
    target.allTabsCon = finder.findRequiredViewAsType(source, R.id.main_activities_all_tabs_con, "field 'allTabsCon'", ImageView.class);
    target.allTabsConText = finder.findRequiredViewAsType(source, R.id.main_activities_all_tabs_con_text, "field 'allTabsConText'", TextView.class);
    // The appbar id is also bound by GroupsFragmentUnbinder; each binder looks it up in its own
    // source.
    target.appBar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appBar'", AppBarLayout.class);
    // The group message notice has a plain container, a typed unread-count text and a plain
    // container for that count.
    target.msgNotifyContainer = finder.findRequiredView(source, R.id.activities_group_msg_notify_container, "field 'msgNotifyContainer'");
    target.msgNotifyUnreadCount = finder.findRequiredViewAsType(source, R.id.activities_group_msg_notify_unread_count, "field 'msgNotifyUnreadCount'", TextView.class);
    target.msgNotifyUnreadCountContainer = finder.findRequiredView(source, R.id.activities_group_msg_notify_unread_count_container, "field 'msgNotifyUnreadCountContainer'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled in the order they were bound; none of them holds a listener, so nothing
    // else needs undoing.
    target.mainActivitiesBannerPager = null;
    target.mainActivitiesBannerIndicator = null;
    target.mainActivitiesBannerContainer = null;
    target.mainActivitiesPager = null;
    target.mainActivitiesTabsCo = null;
    target.mainActivitiesTabs = null;
    target.allTabsConCo = null;
    target.allTabsCon = null;
    target.allTabsConText = null;
    target.appBar = null;
    target.msgNotifyContainer = null;
    target.msgNotifyUnreadCount = null;
    target.msgNotifyUnreadCountContainer = null;

    this.target = null;
  }
}
