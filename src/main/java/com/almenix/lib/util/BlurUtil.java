/*
 * Blurs a bitmap with the RenderScript blur intrinsic. blur picks the bitmap to work on and
 * converts it to ARGB_8888 when needed. It then runs the intrinsic from an input allocation into
 * an output allocation of the same type and copies the result back into that bitmap. A finally
 * block destroys every RenderScript object that was created.
 */
package com.almenix.lib.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

/**
 * 基于RenderScript的图片模糊化效果
 */
public final class BlurUtil {

    private static final String TAG = "g";

    private BlurUtil() {
    }

    /**
     * Returns a mutable ARGB_8888 copy and leaves the source bitmap as it is.
     */
    private static Bitmap copyToArgb(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * 目前该方法仅在Android4.2及更高版本才有效
     *
     * @param bitmap 原图
     * @param radius 模糊半径
     * @param canReuseInBitmap 是否可以重复使用原图（改变原图），否则生成一张新图并返回
     * @param context 当前context
     *
     * @see <a href="https://code.google.com/p/android/issues/detail?id=71347">RenderScript bug</a>
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blur(Bitmap bitmap, int radius, boolean canReuseInBitmap, Context context) {
        // With canReuseInBitmap false the blur runs on a mutable copy with the same config, so the
        // caller's bitmap keeps its pixels.
        Bitmap targetBitmap = canReuseInBitmap ? bitmap : bitmap.copy(bitmap.getConfig(), true);
        // The conversion makes a new bitmap, so for an RGB_565 source the returned bitmap is never
        // the one passed in, even when reuse is allowed.
        if (targetBitmap.getConfig() == Bitmap.Config.RGB_565) {
            // RGB_565 转为 ARGB_8888
            targetBitmap = copyToArgb(targetBitmap);
        }

        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur theIntrinsic = null;
        try {
            rs = RenderScript.create(context);
            input = Allocation.createFromBitmap(rs, targetBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(rs, input.getType());
            // U8_4 is four unsigned bytes per pixel, which matches the ARGB_8888 allocation
            // created above.
            theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // The intrinsic accepts radii above 0 and up to 25.
            theIntrinsic.setRadius(radius);
            theIntrinsic.setInput(input);
            theIntrinsic.forEach(output);
            output.copyTo(targetBitmap);
            return targetBitmap;
        }
        catch (RSRuntimeException e) {
            Log.e(TAG, "RenderScript known error : https://code.google.com/p/android/issues/detail?id=71347 continue with the FastBlur approach.");
            // Callers get null on a RenderScript failure and must handle it themselves.
            return null;
        }
        finally {
            // Each object is null-checked because creation can fail part way, and they are
            // released in reverse order of creation.
            if (theIntrinsic != null) {
                theIntrinsic.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (rs != null) {
                rs.destroy();
            }
        }
    }
}
