/*
 * Attaches SimpleMapActivity's views by building a SimpleMapActivityBinding from the target,
 * finder and source.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SimpleMapActivity_ViewBinder implements ViewBinder<SimpleMapActivity> {
  @Override
  public Unbinder bind(Finder finder, SimpleMapActivity target, Object source) {
    return new SimpleMapActivityBinding<>(target, finder, source);
  }
}
