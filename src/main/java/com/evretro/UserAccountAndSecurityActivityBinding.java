/*
 * Wires the account and security screen. Three account rows share one click handler, bindAccount,
 * which receives the clicked view, while the mobile row and the password row each call their own
 * navigation method. Status labels and row layouts are stored on the target. The clicked views are
 * also kept in this binding so unbind can detach every listener. Five listeners are set, and
 * unbind removes all five before releasing the target.
 */
package com.evretro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class UserAccountAndSecurityActivityBinding<T extends UserAccountAndSecurityActivity> implements Unbinder {
  protected T target;

  /**
   * These five references mirror the views that got click listeners; modifyPwdView has no matching
   * field on the target, so this is its only handle.
   */
  private View wechatView;

  private View qqView;

  private View sinaView;

  private View mobileView;

  private View modifyPwdView;

  public UserAccountAndSecurityActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.wechatStatus = finder.findRequiredViewAsType(source, R.id.user_account_and_security_bind_wechat_status, "field 'wechatStatus'", TextView.class);
    // findRequiredView returns a plain View and castView then checks that it is a LinearLayout, so
    // the field and the listener use one object.
    view = finder.findRequiredView(source, R.id.user_account_and_security_bind_wechat, "field 'wechat' and method 'bindAccount'");
    target.wechat = finder.castView(view, R.id.user_account_and_security_bind_wechat, "field 'wechat'", LinearLayout.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is passed through so the handler receives the row that was clicked; the wechat, qq
        // and sina rows all use this same method.
        target.bindAccount(p0);
      }
    });
    target.qqStatus = finder.findRequiredViewAsType(source, R.id.user_account_and_security_qq_status, "field 'qqStatus'", TextView.class);
    view = finder.findRequiredView(source, R.id.user_account_and_security_bind_qq, "field 'qq' and method 'bindAccount'");
    target.qq = finder.castView(view, R.id.user_account_and_security_bind_qq, "field 'qq'", LinearLayout.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindAccount(p0);
      }
    });
    target.sinaStatus = finder.findRequiredViewAsType(source, R.id.user_account_and_security_bind_sina_status, "field 'sinaStatus'", TextView.class);
    view = finder.findRequiredView(source, R.id.user_account_and_security_bind_sina, "field 'sina' and method 'bindAccount'");
    target.sina = finder.castView(view, R.id.user_account_and_security_bind_sina, "field 'sina'", LinearLayout.class);
    sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindAccount(p0);
      }
    });
    target.mobileStatus = finder.findRequiredViewAsType(source, R.id.user_account_and_security_bind_mobile_status, "field 'mobileStatus'", TextView.class);
    view = finder.findRequiredView(source, R.id.user_account_and_security_bind_mobile, "field 'mobile' and method 'navigateBindMobile'");
    target.mobile = finder.castView(view, R.id.user_account_and_security_bind_mobile, "field 'mobile'", LinearLayout.class);
    mobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateBindMobile();
      }
    });
    // This row binds only a method, so nothing is written to the target, and the local field is
    // needed to clear its listener later.
    view = finder.findRequiredView(source, R.id.user_account_and_security_modify_pwd, "method 'navigatePasswordModify'");
    modifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigatePasswordModify();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wechatStatus = null;
    target.wechat = null;
    target.qqStatus = null;
    target.qq = null;
    target.sinaStatus = null;
    target.sina = null;
    target.mobileStatus = null;
    target.mobile = null;

    // Listeners are removed through the binding's own references because the target's fields were
    // already nulled above.
    wechatView.setOnClickListener(null);
    wechatView = null;

    qqView.setOnClickListener(null);
    qqView = null;

    sinaView.setOnClickListener(null);
    sinaView = null;

    mobileView.setOnClickListener(null);
    mobileView = null;

    modifyPwdView.setOnClickListener(null);
    modifyPwdView = null;

    this.target = null;
  }
}
