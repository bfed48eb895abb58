/*
 * Butter Knife's entry point for ChatActivity. Each bind call builds a new ChatActivityBinding
 * from the target, finder and source, and the caller keeps it as the Unbinder.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands back the binding that wires the content frame and the bottom toolbar of a ChatActivity.
 */
public final class ChatActivity_ViewBinder implements ViewBinder<ChatActivity> {
  @Override
  public Unbinder bind(Finder finder, ChatActivity target, Object source) {
    return new ChatActivityBinding<>(target, finder, source);
  }
}
