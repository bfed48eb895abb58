/*
 * Gives ButterKnife the Unbinder for a ChatMsgVideoHolder by returning a new
 * ChatVideoHolderBinding built from the target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatMsgVideoHolder_ViewBinder implements ViewBinder<ChatMsgVideoHolder> {
  @Override
  public Unbinder bind(Finder finder, ChatMsgVideoHolder target, Object source) {
    return new ChatVideoHolderBinding<>(target, finder, source);
  }
}
