/*
 * bind returns a new ChatGroupCardHolderBinding for the group card holder, the finder and the
 * source, as the Unbinder.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatMsgGroupCardHolder_ViewBinder implements ViewBinder<ChatMsgGroupCardHolder> {
  @Override public Unbinder bind(Finder finder, final ChatMsgGroupCardHolder target, Object source) {
    return new ChatGroupCardHolderBinding<>(target, finder, source);
  }
}
