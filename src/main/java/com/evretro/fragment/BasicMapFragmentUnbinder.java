/*
 * Fills BasicMapFragment.mapView with the required R.id.map_basic view as a MapView. unbind clears
 * that field and then target, so a second unbind throws IllegalStateException.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.amap.api.maps2d.MapView;
import com.evretro.R;

public class BasicMapFragmentUnbinder<T extends BasicMapFragment> implements Unbinder {
  protected T target;

  public BasicMapFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mapView = finder.findRequiredViewAsType(source, R.id.map_basic, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapView = null;

    this.target = null;
  }
}
