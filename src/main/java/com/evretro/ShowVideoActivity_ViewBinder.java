/*
 * Attaches ShowVideoActivity's views by building a ShowVideoActivityBinder from the target, finder
 * and source.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShowVideoActivity_ViewBinder implements ViewBinder<ShowVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, ShowVideoActivity target, Object source) {
    return new ShowVideoActivityBinder<>(target, finder, source);
  }
}
