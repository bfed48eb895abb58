/*
 * Button that, on API level 21 only, reads the backgroundTint attribute itself and applies it
 * through the support tint API when no support tint list is already set. All three constructors
 * funnel into the three-argument one, with R.attr.buttonStyle as the default style attribute.
 */
package org.almenix.lib.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import org.almenix.lib.R;

public class ButtonCompat extends AppCompatButton {
    public ButtonCompat(Context context) {
        this(context, null);
    }

    public ButtonCompat(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.buttonStyle);
    }

    public ButtonCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the exact Lollipop release takes this path; other API levels keep whatever
        // AppCompatButton set up.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            if (getSupportBackgroundTintList() == null) {
                TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViewBackgroundHelper,
                        defStyleAttr, 0);
                ColorStateList tintList = array.getColorStateList(R.styleable.ViewBackgroundHelper_backgroundTint);
                array.recycle();
                setSupportBackgroundTintList(tintList);
            }
        }
    }
}
