/*
 * Serves page textures built from one-pixel bitmaps, one per page side, filled with the colors
 * getSideColor gives for sides 1 and 2. recreateBitmaps makes the two bitmaps. getTexture copies
 * the requested one into a new bitmap sized by getTextureDimension and writes into textureRect how
 * much of that texture the picture covers.
 */
package com.almenix.lib.widget.curl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;

/**
 *
 * PageTextureSource which returns single-color bitmaps as page texture.
 *
 */
public class BitmapPageTextureProvider extends PageTextureBase implements PageTextureSource {

  private static final String logTag = "com.almenix.lib.widget.curl.c";

  private Bitmap frontBitmap;
  private Bitmap backBitmap;

  /**
   * Creates a new BitmapPageTextureProvider and initializes it.
   */
  public BitmapPageTextureProvider() {
    initialize();
  }

  /**
   * The source is drawn at the top-left corner, so textureRect holds the covered fraction: a
   * 300-pixel-wide source in a 512-wide texture would give right = 300/512, about 0.59.
   */
  private Bitmap createTexture(Bitmap b, RectF textureRect) {
    int bw = b.getWidth();
    int bh = b.getHeight();
    int tw = getTextureDimension(bw);
    int th = getTextureDimension(bh);
    Bitmap bmp = Bitmap.createBitmap(tw, th, b.getConfig());
    Canvas c = new Canvas(bmp);
    c.drawBitmap(b, 0, 0, null);
    textureRect.set(0f, 0f, (float) bw / tw, (float) bh / th);
    return bmp;
  }

  @Override
  public boolean isChanged() {
    return ! frontBitmap.equals(backBitmap);
  }

  @Override
  public Bitmap getTexture(RectF textureRect, int side) {
    Log.d(logTag, "getTexture,side front:"+(side==1));
    // Any side value other than 1 gets the back bitmap.
    Bitmap bmp = (side == 1) ? frontBitmap : backBitmap;
    return createTexture(bmp, textureRect);
  }

  @Override
  public void recreateBitmaps() {
    // The previous bitmaps are recycled before being replaced, which frees their pixel memory.
    if (frontBitmap != null) {
      frontBitmap.recycle();
    }
    frontBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
    frontBitmap.eraseColor(getSideColor(1));
    if (backBitmap != null) {
      backBitmap.recycle();
    }
    backBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
    backBitmap.eraseColor(getSideColor(2));

    super.recreateBitmaps();
  }

}
