package com.evretro.widget;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.DrawableUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evretro.R;

/**
 * Keeps a view's background tint (backgroundTint/backgroundTintMode) and applies it to the current
 * background as a colour filter for the view's drawable state.
 */
class BackgroundTintHelper {

    private final View view;
    private final AppCompatDrawableManager tintManager;
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    BackgroundTintHelper(View view, AppCompatDrawableManager tintManager) {
        this.view = view;
        this.tintManager = tintManager;
    }

    void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.ViewBackgroundHelper, defStyleAttr, 0);
        try {
            if (a.hasValue(R.styleable.ViewBackgroundHelper_backgroundTint)) {
                tintList = a.getColorStateList(R.styleable.ViewBackgroundHelper_backgroundTint);
            }
            if (a.hasValue(R.styleable.ViewBackgroundHelper_backgroundTintMode)) {
                tintMode = DrawableUtils.parseTintMode(a.getInt(R.styleable.ViewBackgroundHelper_backgroundTintMode, -1), tintMode);
            }
        } finally {
            a.recycle();
        }
        applySupportBackgroundTint();
    }

    void onSetBackgroundResource(int resId) {
        applySupportBackgroundTint();
    }

    void onSetBackground(Drawable background) {
        applySupportBackgroundTint();
    }

    void setSupportBackgroundTintList(ColorStateList tint) {
        tintList = tint;
        applySupportBackgroundTint();
    }

    ColorStateList getSupportBackgroundTintList() {
        return tintList;
    }

    void setSupportBackgroundTintMode(PorterDuff.Mode mode) {
        tintMode = mode;
        applySupportBackgroundTint();
    }

    PorterDuff.Mode getSupportBackgroundTintMode() {
        return tintMode;
    }

    void applySupportBackgroundTint() {
        Drawable background = view.getBackground();
        if (background == null || tintList == null) {
            return;
        }
        int color = tintList.getColorForState(view.getDrawableState(), tintList.getDefaultColor());
        background.setColorFilter(AppCompatDrawableManager.getPorterDuffColorFilter(color, tintMode));
    }
}
