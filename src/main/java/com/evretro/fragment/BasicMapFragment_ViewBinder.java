/*
 * Hands the fragment's ButterKnife view binding to a BasicMapFragmentUnbinder built from the
 * target, finder and source.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BasicMapFragment_ViewBinder implements ViewBinder<BasicMapFragment> {
  @Override public Unbinder bind(Finder finder, BasicMapFragment target, Object source) {
    return new BasicMapFragmentUnbinder<>(target, finder, source);
  }
}
