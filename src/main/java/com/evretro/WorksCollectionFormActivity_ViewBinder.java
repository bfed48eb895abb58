/*
 * Returns a new WorksCollectionFormActivityUnbinder on each bind call, built from the target, the
 * finder and the source. The caller later releases the bindings through it.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands the form activity to its unbinder, which binds the fields and the two actions.
 */
public final class WorksCollectionFormActivity_ViewBinder implements ViewBinder<WorksCollectionFormActivity> {
  @Override
  public Unbinder bind(Finder finder, WorksCollectionFormActivity target, Object source) {
    return new WorksCollectionFormActivityUnbinder<>(target, finder, source);
  }
}
