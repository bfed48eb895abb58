/*
 * A Butter Knife view binder for MeFragment: bind passes to bindViews, which returns a
 * MeFragmentBinder made from the target, finder and source as the Unbinder.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MeFragment_ViewBinder implements ViewBinder<MeFragment>{

public Unbinder bindViews(Finder finder, MeFragment target, Object source) {
  return new MeFragmentBinder<>(target, finder, source);
}

@Override
public Unbinder bind(Finder finder, MeFragment target, Object source) {
  return bindViews(finder, target, source);
}
}
