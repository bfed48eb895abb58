/*
 * bind returns a new ChatArticleCardHolderBinding built from the article card holder, the finder
 * and the source, to act as the Unbinder.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatMsgArticleCardHolder_ViewBinder implements ViewBinder<ChatMsgArticleCardHolder> {
  @Override public Unbinder bind(Finder finder, final ChatMsgArticleCardHolder target,
      Object source) {
    return new ChatArticleCardHolderBinding<>(target, finder, source);
  }
}
