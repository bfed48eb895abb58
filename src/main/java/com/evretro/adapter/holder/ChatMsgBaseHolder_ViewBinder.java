/*
 * bind returns a new ChatBaseHolderBinding built from the base chat holder, the finder and the
 * source, as its Unbinder.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatMsgBaseHolder_ViewBinder implements ViewBinder<ChatMsgBaseHolder> {
  @Override public Unbinder bind(Finder finder, final ChatMsgBaseHolder target, Object source) {
    return new ChatBaseHolderBinding<>(target, finder, source);
  }
}
