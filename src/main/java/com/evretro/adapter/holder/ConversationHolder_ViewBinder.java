/*
 * Gives ButterKnife the Unbinder for a ConversationHolder. bind wraps the target, finder and
 * source in a new ConversationHolderBinding.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConversationHolder_ViewBinder implements ViewBinder<ConversationHolder> {
  @Override
  public Unbinder bind(Finder finder, ConversationHolder target, Object source) {
    return new ConversationHolderBinding<>(target, finder, source);
  }
}
