package com.almenix.lib.util;

/**
 * 尺寸计算
 */
public class SizeUtil {

    /**
     * The size of the primary side once the picture fits within maxPrimary x maxSecondary,
     * keeping its aspect ratio. A max of 0 means no limit on that side.
     */
    public static int getTargetSize(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
        if (maxPrimary == 0 && maxSecondary == 0) {
            return actualPrimary;
        }
        if (maxPrimary == 0) {
            double ratio = (double) maxSecondary / (double) actualSecondary;
            return (int) (actualPrimary * ratio);
        }
        if (maxSecondary == 0) {
            return maxPrimary;
        }
        double ratio = (double) actualSecondary / (double) actualPrimary;
        int resized = maxPrimary;
        if (resized * ratio > maxSecondary) {
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }
}
