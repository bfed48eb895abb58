/*
 * Wraps the support library's CircularProgressDrawable, binding it to a view at construction and
 * giving the arrow toggle a shorter name.
 */
package org.almenix.lib.widget;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.View;

/**
 * The material spinner of the support library, cycling through its colour scheme, for a given
 * progress view.
 */
public class ColorCycleProgressDrawable extends CircularProgressDrawable {

    public ColorCycleProgressDrawable(Context context, View parent) {
        super(context);
        // The parent view receives this drawable's invalidation and scheduling requests.
        setCallback(parent);
    }

    public void showArrow(boolean show) {
        setArrowEnabled(show);
    }
}
