/*
 * Butter Knife's entry point for CodeCaptureActivity. Each bind call returns a new
 * CodeCaptureActivityBinding made from the target, finder and source, which serves as its
 * Unbinder.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands back a binder that wires the annotated views of a CodeCaptureActivity.
 */
public final class CodeCaptureActivity_ViewBinder implements ViewBinder<CodeCaptureActivity> {
  @Override
  public Unbinder bind(Finder finder, CodeCaptureActivity target, Object source) {
    return new CodeCaptureActivityBinding<>(target, finder, source);
  }
}
