/*
 * Binds the check-in screen. The check-in button calls checkIn, and two more views call
 * showExchangePointsInput and navigateUserPointsCharge on click. Tabs, app bar, pager, a ViewStub,
 * the points labels and the days label are stored on the target without listeners. The three
 * clicked views are kept here so unbind can remove their listeners after clearing the target's
 * eight fields.
 */
package com.evretro;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class UserCheckInActivityBinding<T extends UserCheckInActivity> implements Unbinder {
  protected T target;

  /**
   * Only userCheckInAction has a matching target field; exchangePointsView and pointsChargeView
   * exist solely in this binding.
   */
  private View checkInActionView;

  private View exchangePointsView;

  private View pointsChargeView;

  public UserCheckInActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.user_check_in_action, "field 'userCheckInAction' and method 'checkIn'");
    target.userCheckInAction = finder.castView(view, R.id.user_check_in_action, "field 'userCheckInAction'", Button.class);
    checkInActionView = view;
    // Debounced, so a repeat click that arrives before the first is processed is ignored and
    // checkIn is not called twice for it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkIn();
      }
    });
    target.userCheckInTabs = finder.findRequiredViewAsType(source, R.id.user_check_in_tabs, "field 'userCheckInTabs'", TabLayout.class);
    target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.userCheckInPager = finder.findRequiredViewAsType(source, R.id.user_check_in_pager, "field 'userCheckInPager'", ViewPager.class);
    target.userCheckInSuccessLayoutStub = finder.findRequiredViewAsType(source, R.id.user_check_in_success_layout_stub, "field 'userCheckInSuccessLayoutStub'", ViewStub.class);
    target.userCheckInPoints = finder.findRequiredViewAsType(source, R.id.user_check_in_points, "field 'userCheckInPoints'", TextView.class);
    target.userCheckInPointsLayout = finder.findRequiredViewAsType(source, R.id.user_check_in_points_layout, "field 'userCheckInPointsLayout'", LinearLayout.class);
    target.userCheckInDays = finder.findRequiredViewAsType(source, R.id.user_check_in_days, "field 'userCheckInDays'", TextView.class);
    // The description names only a method, so this view is not written to the target and must be
    // tracked by exchangePointsView.
    view = finder.findRequiredView(source, R.id.user_check_in_exchange_points, "method 'showExchangePointsInput'");
    exchangePointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showExchangePointsInput();
      }
    });
    view = finder.findRequiredView(source, R.id.user_check_in_points_charge, "method 'navigateUserPointsCharge'");
    pointsChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateUserPointsCharge();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are nulled before listeners are removed; the listeners are reached through
    // this binding's own references, so this order does not matter.
    target.userCheckInAction = null;
    target.userCheckInTabs = null;
    target.appbar = null;
    target.userCheckInPager = null;
    target.userCheckInSuccessLayoutStub = null;
    target.userCheckInPoints = null;
    target.userCheckInPointsLayout = null;
    target.userCheckInDays = null;

    // Removing the click listener drops the anonymous listener that holds target, so the view no
    // longer keeps the activity reachable through it.
    checkInActionView.setOnClickListener(null);
    checkInActionView = null;

    exchangePointsView.setOnClickListener(null);
    exchangePointsView = null;

    pointsChargeView.setOnClickListener(null);
    pointsChargeView = null;

    this.target = null;
  }
}
