/*
 * Binds a LoginProxyFragment's login link and register button as fields, with clicks sent to
 * navigateRealLogin and navigateRegister. The WeChat and QQ buttons are bound for clicks only. All
 * four clickable views are kept here so unbind can remove their listeners. The fragment's two
 * fields are nulled first, and a second unbind throws.
 */
package com.evretro.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

/**
 * Binds the login entry: the WeChat and QQ buttons go to thirdLogin, the password-login link and
 * the register button to their screens.
 */
public class LoginProxyFragmentUnbinder<T extends LoginProxyFragment> implements Unbinder {
  protected T target;

  /**
   * The WeChat and QQ views have no fragment field, so these are the only references used to
   * detach their listeners.
   */
  private View wechatView;
  private View qqView;
  private View loginView;
  private View registerView;

  public LoginProxyFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.login_login, "field 'loginLogin' and method 'navigateRealLogin'");
    target.loginLogin = finder.castView(view, R.id.login_login, "field 'loginLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateRealLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.login_register, "field 'loginRegister' and method 'navigateRegister'");
    target.loginRegister = finder.castView(view, R.id.login_register, "field 'loginRegister'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateRegister();
      }
    });
    // Both third-party buttons call the same thirdLogin and pass the clicked view; that view is
    // the only thing that tells the two calls apart.
    view = finder.findRequiredView(source, R.id.login_btn_wechat, "method 'thirdLogin'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.thirdLogin(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn_qq, "method 'thirdLogin'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.thirdLogin(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment fields go first; the kept views still let the listeners be removed below.
    target.loginLogin = null;
    target.loginRegister = null;

    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;

    // After this, any further unbind throws.
    this.target = null;
  }
}
