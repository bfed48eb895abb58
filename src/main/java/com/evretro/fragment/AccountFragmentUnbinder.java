/*
 * Binds the three third-party login buttons of an AccountFragment to its thirdLogin method. The
 * constructor looks up each required view, stores it in a field and gives it a debouncing click
 * listener. That listener passes the clicked view on, so thirdLogin has to tell the WeChat, QQ and
 * Sina buttons apart by that view. unbind clears the listeners, then the fields, then target.
 */
package com.evretro.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

/**
 * Wires the third-party login buttons to thirdLogin. It keeps the views so unbind can detach the
 * listeners.
 */
public class AccountFragmentUnbinder<T extends AccountFragment> implements Unbinder {
  protected T target;

  private View wechatLoginView;

  private View qqLoginView;

  private View sinaLoginView;

  public AccountFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks the id, and this text names the
    // bound method in that error.
    view = finder.findRequiredView(source, R.id.login_btn_wechat, "method 'thirdLogin'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.thirdLogin(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn_qq, "method 'thirdLogin'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.thirdLogin(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn_sina, "method 'thirdLogin'");
    sinaLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.thirdLogin(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");


    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    sinaLoginView.setOnClickListener(null);
    sinaLoginView = null;

    // target is cleared only after all three listeners are gone, so a second unbind finds it null
    // and throws.
    this.target = null;
  }
}
