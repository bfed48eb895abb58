/*
 * Wires the views of an activities order list row into an ActivitiesOrderHolder and later releases
 * them. The constructor looks up each required view by id, assigns it to the matching holder
 * field, and attaches debouncing click listeners to the two action buttons, both of which forward
 * to the holder's navigateAddComment. The two button views are also kept in this object's own
 * fields so unbind can detach their listeners. unbind clears every holder field, removes those
 * listeners and nulls the target, so a second unbind throws.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

public class ActivitiesOrderHolderUnbinder<T extends ActivitiesOrderHolder> implements Unbinder {
  /**
   * Holder being bound; null once unbind has run, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the need-pay button, because the
   * holder's own field is nulled before the listener is detached.
   */
  private View needPayActionView;

  private View addCommentActionView;

  public ActivitiesOrderHolderUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.orderStatusText = finder.findRequiredViewAsType(source, R.id.item_activities_order_status, "field 'orderStatusText'", TextView.class);
    target.orderStatusLayout = finder.findRequiredViewAsType(source, R.id.item_activities_order_status_layout, "field 'orderStatusLayout'", LinearLayout.class);
    target.orderCode = finder.findRequiredViewAsType(source, R.id.item_activities_order_code, "field 'orderCode'", TextView.class);
    target.orderPaymentWay = finder.findRequiredViewAsType(source, R.id.item_activities_order_payment_way, "field 'orderPaymentWay'", TextView.class);
    target.orderPaymentWayLayout = finder.findRequiredViewAsType(source, R.id.item_activities_order_payment_way_layout, "field 'orderPaymentWayLayout'", LinearLayout.class);
    target.orderPaidTime = finder.findRequiredViewAsType(source, R.id.item_activities_order_paid_time, "field 'orderPaidTime'", TextView.class);
    target.orderPaidTimeLayout = finder.findRequiredViewAsType(source, R.id.item_activities_order_paid_time_layout, "field 'orderPaidTimeLayout'", LinearLayout.class);
    target.orderOrderTime = finder.findRequiredViewAsType(source, R.id.item_activities_order_order_time, "field 'orderOrderTime'", TextView.class);
    target.orderOrderItems = finder.findRequiredViewAsType(source, R.id.item_activities_order_order_items, "field 'orderOrderItems'", TextView.class);
    target.orderPrice = finder.findRequiredViewAsType(source, R.id.item_activities_order_price, "field 'orderPrice'", TextView.class);
    target.orderPriceLayout = finder.findRequiredViewAsType(source, R.id.item_activities_order_price_layout, "field 'orderPriceLayout'", LinearLayout.class);
    target.orderTicketCode = finder.findRequiredViewAsType(source, R.id.item_activities_order_ticket_code, "field 'orderTicketCode'", TextView.class);
    target.orderTicketCodeLayout = finder.findRequiredViewAsType(source, R.id.item_activities_order_ticket_code_layout, "field 'orderTicketCodeLayout'", LinearLayout.class);
    target.orderActionsCo = finder.findRequiredView(source, R.id.item_activities_order_actions_co, "field 'orderActionsCo'");
    // The view is fetched once as a plain View and then cast to Button for the holder field, so
    // the same instance gets the listener below and is remembered for unbind.
    view = finder.findRequiredView(source, R.id.item_activities_order_need_pay_action, "field 'orderNeedPayAction' and method 'navigateAddComment'");
    target.orderNeedPayAction = finder.castView(view, R.id.item_activities_order_need_pay_action, "field 'orderNeedPayAction'", Button.class);
    needPayActionView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one's
    // re-enable post runs, so a double tap triggers one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.navigateAddComment(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.item_activities_order_add_comment_action, "field 'orderAddCommentAction' and method 'navigateAddComment'");
    target.orderAddCommentAction = finder.castView(view, R.id.item_activities_order_add_comment_action, "field 'orderAddCommentAction'", Button.class);
    addCommentActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.navigateAddComment(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: target is nulled at the very end, so a second call stops
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderStatusText = null;
    target.orderStatusLayout = null;
    target.orderCode = null;
    target.orderPaymentWay = null;
    target.orderPaymentWayLayout = null;
    target.orderPaidTime = null;
    target.orderPaidTimeLayout = null;
    target.orderOrderTime = null;
    target.orderOrderItems = null;
    target.orderPrice = null;
    target.orderPriceLayout = null;
    target.orderTicketCode = null;
    target.orderTicketCodeLayout = null;
    target.orderActionsCo = null;
    target.orderNeedPayAction = null;
    target.orderAddCommentAction = null;

    // The anonymous listeners capture target, so they are removed here; leaving them set would
    // keep the holder reachable from the views.
    needPayActionView.setOnClickListener(null);
    needPayActionView = null;
    addCommentActionView.setOnClickListener(null);
    addCommentActionView = null;

    this.target = null;
  }
}
