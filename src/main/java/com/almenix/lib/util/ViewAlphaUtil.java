package com.almenix.lib.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * View Alpha值处理工具类
 */
public class ViewAlphaUtil {
    /**
     * Changes only background drawables, not the view's own alpha; alpha is the Drawable range 0
     * to 255, and null views or views without a background are skipped.
     */
    public static void setAlphaForViews(int alpha, View... views) {
        if (null == views || views.length <= 0) {
            return;
        }
        for (View view : views) {
            if (null != view) {
                Drawable background = view.getBackground();
                if (null != background) {
                    background.setAlpha(alpha);
                }
            }
        }
    }

    /**
     * 设置ViewGroup内所有子View背景的alpha值
     * @param alpha alpha value
     * @param vg view which is to loop through and change alpha
     */
    public static void setAlphaForChildren(ViewGroup vg, int alpha) {
        setAlphaForChildrenOfType(vg, View.class, alpha);
    }

    /**
     * Walks the whole tree recursively; nested ViewGroups are only descended into, never changed
     * themselves, so only leaf views whose class is desiredType or a subclass get their background
     * alpha set.
     */
    public static void setAlphaForChildrenOfType(ViewGroup vg, Class<? extends View> desiredType, int alpha) {
        if (null == vg) {
            return;
        }
        int count = vg.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = vg.getChildAt(i);
            if (childView instanceof ViewGroup) {
                setAlphaForChildrenOfType((ViewGroup) childView, desiredType, alpha);
            } else {
                // Called on the child's class, so a child of a subclass of desiredType matches.
                if (desiredType.isAssignableFrom(childView.getClass())) {
                    Drawable background = childView.getBackground();
                    if (background != null) {
                        background.setAlpha(alpha);
                    }
                }
            }
        }
    }

    /**
     * 设置Visibility.VISIBLE, Visibility.INVISIBLE or Visibility.GONE for Views
     * @param isShow Whether to show
     * @param useInvisible Whether to use INVISIBLE instead of GONE when hidden
     * @param views views to be changed
     */
    public static void setVisibilityForViews(boolean isShow, boolean useInvisible, View... views) {
        if (null == views || views.length <= 0) {
            return;
        }

        for (View view : views) {
            if (null != view) {
                // With isShow true this is always VISIBLE; useInvisible only chooses INVISIBLE
                // (keeps layout space) over GONE when hiding.
                int visibility = useInvisible ? (isShow ? View.VISIBLE : View.INVISIBLE) : (isShow ? View.VISIBLE : View.GONE);
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * 设置Visibility.VISIBLE or Visibility.GONE for Views
     * @param isShow Whether to show
     * @param views views to be changed
     */
    public static void setVisibleForViews(boolean isShow, View... views) {
        setVisibilityForViews(isShow, false, views);
    }

    public static void setEnabledForViews(boolean isEnabled, View... views) {
        if (null == views || views.length <= 0) {
            return;
        }

        for (View view : views) {
            if (null != view) {
                view.setEnabled(isEnabled);
            }
        }
    }
}
