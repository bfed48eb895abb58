/*
 * Butter Knife's entry point for ChatImagesActivity. Every bind call builds a new
 * ChatImagesActivityBinding from the target, finder and source and returns it as the Unbinder.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands back the binding that wires the pager, save button and indicator of a ChatImagesActivity.
 */
public final class ChatImagesActivity_ViewBinder implements ViewBinder<ChatImagesActivity> {
  @Override
  public Unbinder bind(Finder finder, ChatImagesActivity target, Object source) {
    return new ChatImagesActivityBinding<>(target, finder, source);
  }
}
