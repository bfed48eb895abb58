/*
 * bind returns a new ChatActivitiesCardHolderBinding built from the activity card holder, the
 * finder and the source, as the Unbinder for those views.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatMsgActivitiesCardHolder_ViewBinder implements ViewBinder<ChatMsgActivitiesCardHolder> {
  @Override public Unbinder bind(Finder finder, final ChatMsgActivitiesCardHolder target,
      Object source) {
    return new ChatActivitiesCardHolderBinding<>(target, finder, source);
  }
}
