/*
 * Copies the required "user" argument into fragment.profile, and throws IllegalStateException when
 * the fragment has no arguments bundle or the key is absent. A key present with a null value
 * passes both checks and sets profile to null.
 */
package com.evretro.fragment;

import android.os.Bundle;

import com.evretro.db.entity.ImageRecord;

public final class UserProfileInfoArgsInjector
{
  public static final void inject(UserProfileInfoFragment fragment)
  {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("user")) {
      throw new IllegalStateException("required argument user is not set");
    }
    fragment.profile = ((ImageRecord) args.getParcelable("user"));
  }
}
