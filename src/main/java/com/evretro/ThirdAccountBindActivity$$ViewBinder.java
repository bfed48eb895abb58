/*
 * ButterKnife binder for ThirdAccountBindActivity, run when the activity calls
 * ButterKnife.bind(this). bind() finds three pairs of views in source, each a row layout and its
 * status TextView, and stores them in the activity's fields. It gives each row a debounced click
 * listener that forwards to bindAccount. unbind() clears the six fields again.
 */
package com.evretro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ThirdAccountBindActivity$$ViewBinder<T extends ThirdAccountBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so the layout and
    // these fields must stay in step.
    view = finder.findRequiredView(source, R.id.third_account_bind_wechat_status, "field 'wechatStatus'");
    target.wechatStatus = finder.castView(view, R.id.third_account_bind_wechat_status, "field 'wechatStatus'");
    view = finder.findRequiredView(source, R.id.third_account_bind_wechat, "field 'wechat' and method 'bindAccount'");
    target.wechat = finder.castView(view, R.id.third_account_bind_wechat, "field 'wechat'");
    // Debouncing drops a rapid second tap, so a double tap starts one bind, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindAccount(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.third_account_bind_qq_status, "field 'qqStatus'");
    target.qqStatus = finder.castView(view, R.id.third_account_bind_qq_status, "field 'qqStatus'");
    view = finder.findRequiredView(source, R.id.third_account_bind_qq, "field 'qq' and method 'bindAccount'");
    target.qq = finder.castView(view, R.id.third_account_bind_qq, "field 'qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindAccount(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.third_account_bind_sina_status, "field 'sinaStatus'");
    target.sinaStatus = finder.castView(view, R.id.third_account_bind_sina_status, "field 'sinaStatus'");
    view = finder.findRequiredView(source, R.id.third_account_bind_sina, "field 'sina' and method 'bindAccount'");
    target.sina = finder.castView(view, R.id.third_account_bind_sina, "field 'sina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindAccount(clickedView);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.wechatStatus = null;
    target.wechat = null;
    target.qqStatus = null;
    target.qq = null;
    target.sinaStatus = null;
    target.sina = null;
  }
}
