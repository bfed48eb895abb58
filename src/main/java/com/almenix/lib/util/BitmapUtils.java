package com.almenix.lib.util;

/**
 * 图片解码尺寸计算
 */
public class BitmapUtils {

    /**
     * The size of the primary side once the picture fits within maxPrimary x maxSecondary; see
     * SizeUtil.getTargetSize.
     */
    public static int calculateRatio(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
        return SizeUtil.getTargetSize(maxPrimary, maxSecondary, actualPrimary, actualSecondary);
    }

    /**
     * The largest power of two that keeps the decoded picture at least the desired size on both
     * sides.
     */
    public static int calculateInSampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
        double widthRatio = (double) actualWidth / desiredWidth;
        double heightRatio = (double) actualHeight / desiredHeight;
        double ratio = Math.min(widthRatio, heightRatio);
        int sampleSize = 1;
        while (sampleSize * 2 <= ratio) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
