/*
 * Hands ButterKnife's bind call for CommentRepliesFragment to a new CommentRepliesBinder built
 * from the target, finder and source, and returns it as the Unbinder.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentRepliesFragment_ViewBinder implements ViewBinder<CommentRepliesFragment> {
  @Override public Unbinder bind(Finder finder, CommentRepliesFragment target, Object source) {
    return new CommentRepliesBinder<>(target, finder, source);
  }
}
