package com.evretro;

/**
 * The attribute arrays of the app's widgets, under the names their constructors read them by;
 * the arrays and their attribute order come from src/main/res/values/base.xml.
 */
public final class Styleables {

    private Styleables() {
    }

    public static final class AnimationFinderStyleable {
        public static final int[] AnimationFinderView = R.styleable.AnimationFinderView;
        public static final int[] ExpandableTextView = R.styleable.ExpandableTextView;
        public static final int[] ExpandableView = R.styleable.ExpandableView;
        public static final int[] GaussianBlurLayout = R.styleable.GaussianBlurLayout;
        public static final int[] MaterialBadgeTextView = R.styleable.MaterialBadgeTextView;
    }

    public static final class styleable {
        public static final int[] ViewWithDivider = R.styleable.ViewWithDivider;
    }
}
