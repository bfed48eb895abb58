/*
 * bind returns a new ChatImageHolderBinding built from the image holder, the finder and the
 * source, as its Unbinder.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatMsgImageHolder_ViewBinder implements ViewBinder<ChatMsgImageHolder> {
  @Override public Unbinder bind(Finder finder, final ChatMsgImageHolder target, Object source) {
    return new ChatImageHolderBinding<>(target, finder, source);
  }
}
