/*
 * Returns a new UserLifeRecordImagesPreviewActivityBinder on each bind call, passing it the
 * target, the finder and the view source. The caller keeps the returned Unbinder to release the
 * bindings later.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the views of UserLifeRecordImagesPreviewActivity through
 * UserLifeRecordImagesPreviewActivityBinder.
 */
public final class UserLifeRecordImagesPreviewActivity_ViewBinder implements ViewBinder<UserLifeRecordImagesPreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, UserLifeRecordImagesPreviewActivity target, Object source) {
    return new UserLifeRecordImagesPreviewActivityBinder<>(target, finder, source);
  }
}
