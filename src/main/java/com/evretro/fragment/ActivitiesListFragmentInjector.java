/*
 * Copies ActivitiesListFragment's arguments into its fields: the optional "parent" activity, the
 * required "type" into listType, and the required "user". It throws IllegalStateException when the
 * Bundle is missing or a required key is absent. Because "parent" is read first, it may already be
 * set when a later check throws.
 */
package com.evretro.fragment;

import android.os.Bundle;

import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.activities.ActivitiesJson;

public final class ActivitiesListFragmentInjector {
  public static final void injectArguments(final ActivitiesListFragment target) {
    Bundle args = target.getArguments();
    if (args == null) throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? "); 
    if (args != null && args.containsKey("parent")) target.parent = (ActivitiesJson)args.getParcelable("parent");
    if (!args.containsKey("type")) throw new IllegalStateException("required argument type is not set");
    target.listType = args.getInt("type");
    if (!args.containsKey("user")) throw new IllegalStateException("required argument user is not set");
    target.user = (ImageRecord)args.getParcelable("user");
  }
}
