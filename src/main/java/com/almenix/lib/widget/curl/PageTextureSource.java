package com.almenix.lib.widget.curl;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Provides page front and back texture Bitmaps and colors for page sides.
 *
 */
public interface PageTextureSource {

  /**
   * Returns color for given page side.
   *
   * @param sideIndex 1 for the front side, 2 for the back side
   * @return color for side of the page
   */
  int getSideColor(int sideIndex);

  /**
   * Returns texture for given page side.
   *
   * @param textureRect RectF to receive texture coordinates
   * @param sideIndex 1 for the front side, 2 for the back side
   * @return texture Bitmap
   */
  Bitmap getTexture(RectF textureRect, int sideIndex);

  /**
   * Returns true if the textures have changed and recreateBitmaps needs to be called.
   *
   * @return true if pages Bitmaps have changed
   */
  boolean isChanged();

  /**
   * (Re)creates the bitmaps used as textures.
   *
   * @see #isChanged()
   */
  void recreateBitmaps();

  /**
   * Initializes the texture source.
   */
  void initialize();

  /**
   * Returns true if the source is ready to be used for rendering.
   *
   * @return true if source is ready to be used for rendering
   */
  boolean isReady();
  boolean isFlipped();
}
