/*
 * Supplies the bitmap for each side of a page, fills in the part of the bitmap the page covers,
 * and tells whether the back has a texture of its own.
 */
package com.almenix.lib.widget.curl;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Gives the textures of a page's sides.
 */
public interface TextureProvider {

    /**
     * @param bounds receives the fraction of the bitmap that the page covers
     * @param side 1 for the front side, 2 for the back side
     */
    Bitmap getTexture(RectF bounds, int side);

    /** False when the back side shows the front texture from behind. */
    boolean hasBackTexture();

    boolean isReady();
}
