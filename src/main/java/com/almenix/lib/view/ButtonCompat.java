/*
 * A button that, on API 21 alone, reads the backgroundTint attribute itself and applies it as the
 * support background tint when none has been set. On other API levels it behaves as
 * AppCompatButton.
 */
package com.almenix.lib.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.almenix.lib.R;

/**
 * 版本兼容的Button
 */
public class ButtonCompat extends AppCompatButton {
    public ButtonCompat(Context context) {
        this(context, null);
    }

    public ButtonCompat(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.buttonStyle);
    }

    public ButtonCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            // API 21 上未设置 tint 时从属性中读取 backgroundTint
            if (getSupportBackgroundTintList() == null) {
                // Resolves the attribute from the XML attributes first, then from the style given
                // by defStyleAttr.
                TypedArray backgroundAppearance = context.obtainStyledAttributes(attrs, R.styleable.ViewBackgroundHelper, defStyleAttr, 0);
                ColorStateList tintList = backgroundAppearance.getColorStateList(R.styleable.ViewBackgroundHelper_backgroundTint);
                backgroundAppearance.recycle();

                // When no backgroundTint is defined, tintList is null and is passed on as such.
                setSupportBackgroundTintList(tintList);
            }
        }
    }
}
