/*
 * Implements Butter Knife's ViewBinder for LoginAndRegFragment by returning a new
 * LoginAndRegFragmentUnbinder built from the target, finder and source.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginAndRegFragment_ViewBinder implements ViewBinder<LoginAndRegFragment> {
  @Override
  public Unbinder bind(Finder finder, LoginAndRegFragment target, Object source) {
    return new LoginAndRegFragmentUnbinder<>(target, finder, source);
  }
}
