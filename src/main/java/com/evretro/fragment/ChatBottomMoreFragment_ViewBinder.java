/*
 * Hands ButterKnife's bind call for ChatBottomMoreFragment to a new ChatBottomMoreFragmentUnbinder
 * built from the target, finder and source, and returns it as the Unbinder.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatBottomMoreFragment_ViewBinder implements ViewBinder<ChatBottomMoreFragment> {
  @Override public Unbinder bind(Finder finder, ChatBottomMoreFragment target, Object source) {
    return new ChatBottomMoreFragmentUnbinder<>(target, finder, source);
  }
}
