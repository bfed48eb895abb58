/*
 * Gives ButterKnife the Unbinder for a CommentHolderHelper. bind returns a new
 * CommentHolderBinding for the target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentHolderHelper_ViewBinder implements ViewBinder<CommentHolderHelper> {
  @Override
  public Unbinder bind(Finder finder, CommentHolderHelper target, Object source) {
    return new CommentHolderBinding<>(target, finder, source);
  }
}
