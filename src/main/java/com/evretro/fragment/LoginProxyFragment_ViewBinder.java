/*
 * Hooks LoginProxyFragment into ButterKnife's ViewBinder contract: bind hands target, finder and
 * source to a new LoginProxyFragmentUnbinder and returns it.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginProxyFragment_ViewBinder implements ViewBinder<LoginProxyFragment> {
  @Override public Unbinder bind(Finder finder, LoginProxyFragment target, Object source) {
    return new LoginProxyFragmentUnbinder<>(target, finder, source);
  }
}
