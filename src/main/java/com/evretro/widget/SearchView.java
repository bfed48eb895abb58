/*
 * Subclasses the support library SearchView with no added behaviour; each constructor passes its
 * arguments to the matching superclass constructor, so it inflates from layouts just as the base
 * does.
 */
package com.evretro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's search box: the support library's SearchView, placed in layouts under this name.
 */
public class SearchView extends android.support.v7.widget.SearchView {

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
