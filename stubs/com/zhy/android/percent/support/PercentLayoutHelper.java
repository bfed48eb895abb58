// Stand-in for android-percent-support-extend's PercentLayoutHelper (com.zhy.android.percent.support),
// a layout library that no registry serves: reads a child's layout_widthPercent/layout_heightPercent
// ("50%", "50%w", "56.25%w", "30%h": a share of the parent's width or height; a plain "%" is of the
// parent's width for widths and its height for heights) and sizes the child before its parent measures.
package com.zhy.android.percent.support;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PercentLayoutHelper {

    /** A child's percentages: a negative fraction means the size is not a percentage. */
    public static class PercentLayoutInfo {
        float width = -1, height = -1;
        boolean widthOfHeight, heightOfWidth;
    }

    public static PercentLayoutInfo getPercentLayoutInfo(AttributeSet attrs) {
        PercentLayoutInfo info = new PercentLayoutInfo();
        // Only the two size attributes are read, while the library also takes margin, padding,
        // text size and min/max percentages and screen-relative suffixes, all ignored here.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            String value = attrs.getAttributeValue(i);
            if ("layout_widthPercent".equals(name)) {
                info.width = fraction(value);
                info.widthOfHeight = value.endsWith("h");
            } else if ("layout_heightPercent".equals(name)) {
                info.height = fraction(value);
                info.heightOfWidth = value.endsWith("w");
            }
        }
        return info;
    }

    private static float fraction(String value) {
        return Float.parseFloat(value.substring(0, value.indexOf('%')).trim()) / 100f;
    }

    public static void adjustChildren(ViewGroup host, int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            PercentLayoutInfo info = params instanceof PercentFrameLayout.LayoutParams
                    ? ((PercentFrameLayout.LayoutParams) params).percentInfo
                    : params instanceof PercentRelativeLayout.LayoutParams
                    ? ((PercentRelativeLayout.LayoutParams) params).percentInfo : null;
            if (info == null) continue;
            if (info.width >= 0) params.width = Math.round(info.width * (info.widthOfHeight ? parentHeight : parentWidth));
            if (info.height >= 0) params.height = Math.round(info.height * (info.heightOfWidth ? parentWidth : parentHeight));
        }
    }
}
