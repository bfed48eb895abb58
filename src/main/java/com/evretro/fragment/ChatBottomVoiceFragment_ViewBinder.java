/*
 * Hands ButterKnife's bind call for ChatBottomVoiceFragment to a new ChatBottomVoiceBinder built
 * from the target, finder and source, and returns it as the Unbinder.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatBottomVoiceFragment_ViewBinder implements ViewBinder<ChatBottomVoiceFragment> {
  @Override public Unbinder bind(Finder finder, ChatBottomVoiceFragment target, Object source) {
    return new ChatBottomVoiceBinder<>(target, finder, source);
  }
}
