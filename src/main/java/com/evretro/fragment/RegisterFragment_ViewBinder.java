/*
 * Creates the view binding for RegisterFragment by passing the target, finder and source to a new
 * binding object.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterFragment_ViewBinder implements ViewBinder<RegisterFragment> {
  @Override
  public Unbinder bind(Finder finder, RegisterFragment target, Object source) {
    return new RegisterFragmentBinding<>(target, finder, source);
  }
}
