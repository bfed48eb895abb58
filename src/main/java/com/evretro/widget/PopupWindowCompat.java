/*
 * Lets popup subclasses close the popup on a touch-down that reaches their content view, through
 * one protected helper.
 */
package com.evretro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the app's drop-down popups: a PopupWindow whose full-size content closes it when a touch
 * lands on the content itself rather than on one of its children (the dimmed area).
 */
public class PopupWindowCompat extends PopupWindow {

    public PopupWindowCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void dismissOnOutsideTouch(View content) {
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touch-down closes the popup and is consumed; other actions return false, so
                // the content's own touch handling still runs.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }
}
