package com.evretro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

/**
 * Binds the pay screen's views into the activity's fields and wires the cancel, WeChat and Alipay
 * actions to their handlers. unbind() undoes both and may run only once.
 */
public class AttendSignUpPayActivityBinding<T extends ActivitiesAttendSignUpPayActivity> implements Unbinder {
  protected T target;

  private View cancelAttendView;
  private View wxpayView;
  private View alipayView;

  public AttendSignUpPayActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.payActivitiesTitle = finder.findRequiredViewAsType(source, R.id.attend_sign_up_pay_activities_title, "field 'payActivitiesTitle'", TextView.class);
    target.payCountDown = finder.findRequiredViewAsType(source, R.id.attend_sign_up_pay_count_down, "field 'payCountDown'", TextView.class);
    target.payTotalFee = finder.findRequiredViewAsType(source, R.id.attend_sign_up_pay_total_fee, "field 'payTotalFee'", TextView.class);
    target.payTotalFeeLayout = finder.findRequiredViewAsType(source, R.id.attend_sign_up_pay_total_fee_layout, "field 'payTotalFeeLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.attend_sign_up_pay_cancel_attend, "field 'payCancelAttend' and method 'cancelAttend'");
    target.payCancelAttend = finder.castView(view, R.id.attend_sign_up_pay_cancel_attend, "field 'payCancelAttend'", TextView.class);
    cancelAttendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelAttend();
      }
    });
    view = finder.findRequiredView(source, R.id.attend_sign_up_pay_wxpay, "field 'payWxpay' and method 'payByWX'");
    target.payWxpay = finder.castView(view, R.id.attend_sign_up_pay_wxpay, "field 'payWxpay'", TextView.class);
    wxpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payByWX();
      }
    });
    view = finder.findRequiredView(source, R.id.attend_sign_up_pay_alipay, "field 'payAlipay' and method 'payByAli'");
    target.payAlipay = finder.castView(view, R.id.attend_sign_up_pay_alipay, "field 'payAlipay'", TextView.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payByAli();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payActivitiesTitle = null;
    target.payCountDown = null;
    target.payTotalFee = null;
    target.payTotalFeeLayout = null;
    target.payCancelAttend = null;
    target.payWxpay = null;
    target.payAlipay = null;

    cancelAttendView.setOnClickListener(null);
    cancelAttendView = null;
    wxpayView.setOnClickListener(null);
    wxpayView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;

    this.target = null;
  }
}
