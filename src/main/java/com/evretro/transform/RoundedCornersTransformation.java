/*
 * Glide transformation that draws the source through a bitmap shader as a rounded rectangle inset
 * by margin on every side. The target is a same-size ARGB_8888 bitmap from Glide's pool, or a new
 * one. Instead of the parent's fixed radius, the corner radius is computed on each call from the
 * requested output width.
 */
package com.evretro.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RoundedCornersTransformation extends jp.wasabeef.glide.transformations.RoundedCornersTransformation {

    int sizeScale;

    int radiusScale;

    int margin;

    BitmapPool bitmapPool;

    /**
     * Uses radiusScale 10 and sizeScale 96, which gives a corner radius of outWidth * 10 / 96.
     */
    public RoundedCornersTransformation(Context context, int margin) {
        this(Glide.get(context).getBitmapPool(), 10, 96, margin);
    }

    public RoundedCornersTransformation(BitmapPool bitmapPool, int radiusScale, int sizeScale, int margin) {
        // The parent receives -1 as its radius; the transform in this class does not call the
        // parent's, so it does not use that value.
        super(bitmapPool, -1, margin);
        this.bitmapPool = bitmapPool;
        this.margin = margin;
        this.sizeScale = sizeScale;
        this.radiusScale = radiusScale;
    }

    @Override
    public String getId() {
        return "com.evretro.transform.RoundedCornersTransformation(radiusScale=" + radiusScale
                + ", sizeScale=" + sizeScale + ", margin=" + margin + ")";
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));

        // Integer arithmetic on outWidth, not on the bitmap width: with the defaults and outWidth
        // 192 the radius is 192*10/96 = 20. A sizeScale of 0 or less gives square corners instead
        // of a division by zero.
        int radius = sizeScale <= 0 ? 0 : outWidth * radiusScale / sizeScale;

        RectF rectF = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return BitmapResource.obtain(bitmap, bitmapPool);
    }
}
