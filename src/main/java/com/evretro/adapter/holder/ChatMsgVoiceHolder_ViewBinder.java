/*
 * Gives ButterKnife the Unbinder for a ChatMsgVoiceHolder. bind returns a new
 * ChatVoiceHolderBinding for the target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatMsgVoiceHolder_ViewBinder implements ViewBinder<ChatMsgVoiceHolder> {
  @Override
  public Unbinder bind(Finder finder, ChatMsgVoiceHolder target, Object source) {
    return new ChatVoiceHolderBinding<>(target, finder, source);
  }
}
