package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Implements ViewBinder for PasswordModifyActivity by returning a new
 * PasswordModifyActivityBinder, built from target, finder and source.
 */
public final class PasswordModifyActivity_ViewBinder implements ViewBinder<PasswordModifyActivity> {
  @Override
  public Unbinder bind(Finder finder, PasswordModifyActivity target, Object source) {
    return new PasswordModifyActivityBinder<>(target, finder, source);
  }
}
