/*
 * Gives ButterKnife the Unbinder for a ChatMsgTextHolder. bind passes the target, finder and
 * source to a new ChatTextHolderBinding and returns it.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatMsgTextHolder_ViewBinder implements ViewBinder<ChatMsgTextHolder> {
  @Override
  public Unbinder bind(Finder finder, ChatMsgTextHolder target, Object source) {
    return new ChatTextHolderBinding<>(target, finder, source);
  }
}
