/*
 * Binds the views of an activity order row onto its holder and routes taps on the cancel, pay,
 * contact and share actions to the holder's handleActionClick. The binder keeps its own references
 * to those four action views so it can detach their listeners later. Create it once, after the row
 * is inflated. Call unbind once; unbind nulls every bound holder field, removes the four click
 * listeners and clears the target. A second unbind throws.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

public class UserActivitiesOrderHolderUnbinder<T extends UserActivitiesOrderHolder> implements Unbinder {
  /**
   * Holder whose view fields this binder fills. Unbind sets it back to null, and that null is how
   * a repeat unbind is detected.
   */
  protected T target;

  /**
   * Kept apart from the holder's own field so unbind can still remove the click listener after
   * that field has been nulled.
   */
  private View actionCancelView;

  private View actionPayView;

  private View actionContactView;

  private View actionShareView;

  /**
   * Each required lookup throws if its id is missing from the layout, naming the quoted field in
   * the message. The row layout must therefore contain all twelve ids used here.
   */
  public UserActivitiesOrderHolderUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.acCrAvatar = finder.findRequiredViewAsType(source, R.id.item_user_activities_order_ac_cr_avatar, "field 'acCrAvatar'", ImageView.class);
    target.acCrNick = finder.findRequiredViewAsType(source, R.id.item_user_activities_order_ac_cr_nick, "field 'acCrNick'", TextView.class);
    target.status = finder.findRequiredViewAsType(source, R.id.item_user_activities_order_status, "field 'status'", TextView.class);
    target.acCover = finder.findRequiredViewAsType(source, R.id.item_user_activities_order_ac_cover, "field 'acCover'", ImageView.class);
    target.acTitle = finder.findRequiredViewAsType(source, R.id.item_user_activities_order_ac_title, "field 'acTitle'", TextView.class);
    target.acTimeRange = finder.findRequiredViewAsType(source, R.id.item_user_activities_order_ac_time_range, "field 'acTimeRange'", TextView.class);
    target.totalFee = finder.findRequiredViewAsType(source, R.id.item_user_activities_order_total_fee, "field 'totalFee'", TextView.class);
    view = finder.findRequiredView(source, R.id.item_user_activities_order_action_cancel, "field 'actionCancel' and method 'handleActionClick'");
    target.actionCancel = view;
    actionCancelView = view;
    // All four action views call the same handleActionClick, which gets the clicked view to tell
    // them apart. The debouncing listener suppresses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleActionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_user_activities_order_action_pay, "field 'actionPay' and method 'handleActionClick'");
    target.actionPay = view;
    actionPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleActionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_user_activities_order_action_contact, "field 'actionContact' and method 'handleActionClick'");
    target.actionContact = view;
    actionContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleActionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_user_activities_order_action_share, "field 'actionShare' and method 'handleActionClick'");
    target.actionShare = view;
    actionShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleActionClick(p0);
      }
    });
    // This view is bound as a field only. It gets no click handler, so the binder keeps no private
    // copy of it.
    target.actionCon = finder.findRequiredView(source, R.id.item_user_activities_order_action_con, "field 'actionCon'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind on a binder that is already spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.acCrAvatar = null;
    target.acCrNick = null;
    target.status = null;
    target.acCover = null;
    target.acTitle = null;
    target.acTimeRange = null;
    target.totalFee = null;
    target.actionCancel = null;
    target.actionPay = null;
    target.actionContact = null;
    target.actionShare = null;
    target.actionCon = null;

    // Listeners are detached through the private copies because the holder's matching fields were
    // nulled just above.
    actionCancelView.setOnClickListener(null);
    actionCancelView = null;
    actionPayView.setOnClickListener(null);
    actionPayView = null;
    actionContactView.setOnClickListener(null);
    actionContactView = null;
    actionShareView.setOnClickListener(null);
    actionShareView = null;

    // Nulling the target last marks the binder as spent for the guard at the top.
    this.target = null;
  }
}
