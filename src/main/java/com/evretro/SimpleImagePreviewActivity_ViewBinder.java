/*
 * Attaches SimpleImagePreviewActivity's views by building a SimpleImagePreviewActivityBinding from
 * the target, finder and source.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SimpleImagePreviewActivity_ViewBinder implements ViewBinder<SimpleImagePreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, SimpleImagePreviewActivity target, Object source) {
    return new SimpleImagePreviewActivityBinding<>(target, finder, source);
  }
}
