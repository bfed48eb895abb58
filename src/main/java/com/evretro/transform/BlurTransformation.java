/*
 * Glide bitmap transformation that shrinks an image by an integer sampling factor and then blurs
 * it. transform draws the source onto a smaller ARGB_8888 bitmap, taken from Glide's pool or newly
 * created. It blurs that bitmap with BlurUtil on API 17 and above, or with FastBlur below it. The
 * result is wrapped in a resource backed by the pool. getId encodes radius and sampling, so
 * instances with different settings get distinct ids.
 */
package com.evretro.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.almenix.lib.util.BlurUtil;
import com.almenix.lib.util.FastBlur;

public class BlurTransformation implements Transformation<Bitmap> {

    private static int DEFAULT_RADIUS = 25;
    private static int DEFAULT_SAMPLING = 1;

    private Context context;
    private BitmapPool bitmapPool;
    private int radius;
    private int sampling;

    /**
     * The defaults are radius 25 and sampling 1, so the image is blurred at full size using
     * Glide's shared pool.
     */
    public BlurTransformation(Context context) {
        this(context, Glide.get(context).getBitmapPool(), DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    /**
     * Create an instance which will blur Bitmaps with the specified {@code radius} and
     * {@code sampling}.
     *
     * @param context    The context used for blurring.
     * @param bitmapPool The BitmapPool used to obtain re-usable Bitmaps.
     * @param radius     The blur radius.
     * @param sampling   Sampling rate.
     */
    public BlurTransformation(Context context, BitmapPool bitmapPool, int radius, int sampling) {
        this.context = context;
        this.bitmapPool = bitmapPool;
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        int width = source.getWidth();
        int height = source.getHeight();
        // Integer division: a 1000x600 source with sampling 4 gives a 250x150 bitmap. The
        // requested outWidth and outHeight play no part.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        Bitmap bitmap = bitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling makes the draw at 0,0 fit the whole source into the
        // smaller bitmap; the filter flag smooths the downscale.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);

        bitmap = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) ?
                BlurUtil.blur(bitmap, radius, true, context) :
                FastBlur.blur(bitmap, radius, true);

        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
