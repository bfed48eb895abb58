/*
 * Glide transformation that center-crops an image to a size derived from its own dimensions and
 * the configured maximums. transform asks SizeUtil for a target width and height, then fetches a
 * pooled bitmap of that size. centerCrop scales the source to cover that bitmap and trims the
 * overflow equally on both sides. A pooled bitmap left unused goes back to the pool or is
 * recycled, and when no crop was needed the incoming resource itself is returned.
 */
package com.evretro.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.almenix.lib.util.SizeUtil;

/**保持图片宽高等比例进行裁剪转换
 */

public class KeepAspectRatioTransform implements Transformation<Bitmap> {

    private Context context;
    private BitmapPool bitmapPool;
    private int maxWidth;
    private int maxHeight;

    public KeepAspectRatioTransform(Context context, int maxWidth, int maxHeight) {
        this.context = context;
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * Returns null for a null source, and the source itself when it already has the requested
     * size. Otherwise it draws into recycled, which must then be width x height, or into a new
     * ARGB_8888 bitmap when recycled is null. Comparing w1*h2 with w2*h1 compares aspect ratios
     * without division. Example: a 200x400 source cropped to 100x100 is not the wider one, so
     * scale = 100/200 = 0.5 and dy = (100 - 200)/2 = -50, which keeps the middle 100 rows of the
     * 100x200 scaled image.
     */
    public static Bitmap centerCrop(Bitmap recycled, Bitmap toCrop, int width, int height) {
        if (toCrop == null) {
            return null;
        } else if (toCrop.getWidth() == width && toCrop.getHeight() == height) {
            return toCrop;
        }

        // source is wider -> scale based on height
        // source is taller -> scale based on width
        Matrix m = new Matrix();
        float scale;
        float dx = 0, dy = 0;
        if (toCrop.getWidth() * height > width * toCrop.getHeight()) {
            //bmpAspectRatio大
            scale = (float) height / (float) toCrop.getHeight();
            dx = (width - toCrop.getWidth() * scale) * 0.5f;
        } else {
            scale = (float) width / (float) toCrop.getWidth();
            dy = (height - toCrop.getHeight() * scale) * 0.5f;
        }

        m.setScale(scale, scale);
        m.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

        Bitmap result;
        if (recycled == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            result = recycled;
        }

        // Carries the source's alpha setting over to the result before drawing.
        TransformationUtils.setAlpha(toCrop, result);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toCrop, m, paint);
        return result;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int resizedWidth = source.getWidth();
        int resizedHeight = source.getHeight();

        int targetWidth = SizeUtil.getTargetSize(maxWidth, maxHeight, resizedWidth, resizedHeight);
        int targetHeight = SizeUtil.getTargetSize(maxHeight, maxWidth, resizedHeight, resizedWidth);
        // The pooled bitmap is requested at the target size, the same size the crop uses.
        Bitmap expectedBmp = bitmapPool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);

        Bitmap result = centerCrop(expectedBmp, source, targetWidth, targetHeight);
        // The pooled bitmap is left over when centerCrop returned the source unchanged; when put
        // returns false the pool has refused it, so it is recycled instead.
        if (expectedBmp != null && expectedBmp != result && !bitmapPool.put(expectedBmp)) {
            expectedBmp.recycle();
        }

        // Returning the original resource avoids wrapping the source bitmap in a second resource.
        if (result == source) {
            return resource;
        }
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public String getId() {
        return "KeepAspectRatioTransform#maxWidth=" + maxWidth + "#maxHeight=" + maxHeight;
    }
}
