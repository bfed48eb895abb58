/*
 * Creates SimpleWebFragment instances with the page URL stored in their arguments under "pageUrl".
 * bindArguments reads it back into the fragment's field and fails when the arguments or the key
 * are absent.
 */
package com.evretro.fragment;

import android.os.Bundle;

public final class SimpleWebFragmentBuilder {
  private final Bundle args = new Bundle();

  public SimpleWebFragmentBuilder(String pageUrl) {
    args.putString("pageUrl", pageUrl);
  }

  public static SimpleWebFragment newInstance(String pageUrl) {
    return new SimpleWebFragmentBuilder(pageUrl)
        .build();
  }

  public static final void bindArguments(SimpleWebFragment f) {
    Bundle args = f.getArguments();
    if (args == null) {
        throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // Only the key's presence is checked, so a null URL stored under it passes and reaches the
    // field as null.
    if (!args.containsKey("pageUrl")) {
    throw new IllegalStateException("required argument pageUrl is not set");
  }
    f.pageUrl = args.getString("pageUrl");
  }

  public SimpleWebFragment build() {
    SimpleWebFragment fragment = new SimpleWebFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
