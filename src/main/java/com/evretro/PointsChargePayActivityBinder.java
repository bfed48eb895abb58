/*
 * Binds the payment screen of PointsChargePayActivity: two text labels, two payment options each
 * made of a radio button and its surrounding row, and a pay action. All four option views send
 * clicks through debounced listeners to changePaymentWay and pass the clicked view, which is the
 * only thing that tells the four apart. The pay view calls pay. The binder keeps the five
 * clickable views so that unbind can remove their listeners after it clears the activity's fields.
 */
package com.evretro;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.widget.LinearLayoutWithDivider;

public class PointsChargePayActivityBinder<T extends PointsChargePayActivity> implements Unbinder {
  protected T target;

  /**
   * These five fields are held only for unbind; none of them is read anywhere else in the binder.
   */
  private View wxpayCheckBoxView;
  private View wxpayView;
  private View alipayCheckBoxView;
  private View alipayView;
  private View payActionView;

  public PointsChargePayActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The two labels are display-only, so they are looked up with a type check and get no
    // listener.
    target.pointsChargePayChargePoints = finder.findRequiredViewAsType(source, R.id.points_charge_pay_charge_points, "field 'pointsChargePayChargePoints'", TextView.class);
    target.pointsChargePayMoney = finder.findRequiredViewAsType(source, R.id.points_charge_pay_money, "field 'pointsChargePayMoney'", TextView.class);
    // The radio button and its row below both call changePaymentWay, so a tap on either reaches
    // the same handler, with a different v.
    view = finder.findRequiredView(source, R.id.points_charge_pay_wxpay_check_box, "field 'pointsChargePayWxpayCheckBox' and method 'changePaymentWay'");
    target.pointsChargePayWxpayCheckBox = finder.castView(view, R.id.points_charge_pay_wxpay_check_box, "field 'pointsChargePayWxpayCheckBox'", RadioButton.class);
    wxpayCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the view that was tapped here, so the activity receives the radio button itself and
        // not its row.
        target.changePaymentWay(v);
      }
    });

    view = finder.findRequiredView(source, R.id.points_charge_pay_wxpay, "field 'pointsChargePayWxpay' and method 'changePaymentWay'");
    // The row is cast to LinearLayoutWithDivider, so the layout must use that class for this id.
    target.pointsChargePayWxpay = finder.castView(view, R.id.points_charge_pay_wxpay, "field 'pointsChargePayWxpay'", LinearLayoutWithDivider.class);
    wxpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePaymentWay(v);
      }
    });

    // The second option repeats the pattern of the first, with one listener on the radio button
    // and one on its row.
    view = finder.findRequiredView(source, R.id.points_charge_pay_alipay_check_box, "field 'pointsChargePayAlipayCheckBox' and method 'changePaymentWay'");
    target.pointsChargePayAlipayCheckBox = finder.castView(view, R.id.points_charge_pay_alipay_check_box, "field 'pointsChargePayAlipayCheckBox'", RadioButton.class);
    alipayCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePaymentWay(v);
      }
    });

    view = finder.findRequiredView(source, R.id.points_charge_pay_alipay, "field 'pointsChargePayAlipay' and method 'changePaymentWay'");
    target.pointsChargePayAlipay = finder.castView(view, R.id.points_charge_pay_alipay, "field 'pointsChargePayAlipay'", LinearLayoutWithDivider.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePaymentWay(v);
      }
    });

    // payAction is stored without a cast, so the activity field is a plain View and any widget
    // type works in the layout.
    view = finder.findRequiredView(source, R.id.points_charge_pay_pay_action, "field 'payAction' and method 'pay'");
    target.payAction = view;
    payActionView = view;
    // The debouncing filters out rapid repeated taps, so a burst of taps does not call pay several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pay();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All seven activity fields are cleared, including the two labels that never had listeners.
    target.pointsChargePayChargePoints = null;
    target.pointsChargePayMoney = null;
    target.pointsChargePayWxpayCheckBox = null;
    target.pointsChargePayWxpay = null;
    target.pointsChargePayAlipayCheckBox = null;
    target.pointsChargePayAlipay = null;
    target.payAction = null;

    // Each listener is cleared before its view reference is dropped; afterwards the null reference
    // leaves no way to reach that view.
    wxpayCheckBoxView.setOnClickListener(null);
    wxpayCheckBoxView = null;
    wxpayView.setOnClickListener(null);
    wxpayView = null;
    alipayCheckBoxView.setOnClickListener(null);
    alipayCheckBoxView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    payActionView.setOnClickListener(null);
    payActionView = null;

    // Clearing target last makes any second unbind throw.
    this.target = null;
  }
}
