/*
 * bind wraps the target, finder and source in a PoiSelectActivityBinder, which binds the search
 * view and app bar fields and is returned as their Unbinder.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands back a binder that wires the annotated views of a PoiSelectActivity.
 */
public final class PoiSelectActivity_ViewBinder implements ViewBinder<PoiSelectActivity> {
  @Override
  public Unbinder bind(Finder finder, PoiSelectActivity target, Object source) {
    return new PoiSelectActivityBinder<>(target, finder, source);
  }
}
