/*
 * bind creates a PasswordResetActivityBinder for the target from the given finder and source, and
 * returns it as the Unbinder that later releases those bindings.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands back a binder that wires the annotated views of a PasswordResetActivity.
 */
public final class PasswordResetActivity_ViewBinder implements ViewBinder<PasswordResetActivity> {
  @Override
  public Unbinder bind(Finder finder, PasswordResetActivity target, Object source) {
    return new PasswordResetActivityBinder<>(target, finder, source);
  }
}
