/*
 * Butter Knife binder for AccountFragment: bind passes the target, finder and source to a new
 * AccountFragmentUnbinder and returns that as the Unbinder.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountFragment_ViewBinder implements ViewBinder<AccountFragment> {
  @Override
  public Unbinder bind(final Finder finder, final AccountFragment target, Object source) {
    return new AccountFragmentUnbinder<>(target, finder, source);
  }
}
