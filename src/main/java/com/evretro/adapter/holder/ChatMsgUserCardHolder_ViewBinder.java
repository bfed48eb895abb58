/*
 * Gives ButterKnife the Unbinder for a ChatMsgUserCardHolder. bind wraps the target, finder and
 * source in a new ChatUserCardHolderBinding.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatMsgUserCardHolder_ViewBinder implements ViewBinder<ChatMsgUserCardHolder> {
  @Override
  public Unbinder bind(Finder finder, ChatMsgUserCardHolder target, Object source) {
    return new ChatUserCardHolderBinding<>(target, finder, source);
  }
}
