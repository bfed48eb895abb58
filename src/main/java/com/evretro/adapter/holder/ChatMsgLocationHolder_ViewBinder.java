/*
 * bind returns a new ChatLocationHolderBinding built from the location holder, the finder and the
 * source, as the Unbinder.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatMsgLocationHolder_ViewBinder implements ViewBinder<ChatMsgLocationHolder> {
  @Override public Unbinder bind(Finder finder, final ChatMsgLocationHolder target, Object source) {
    return new ChatLocationHolderBinding<>(target, finder, source);
  }
}
