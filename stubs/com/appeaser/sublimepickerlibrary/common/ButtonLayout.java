// Stand-in for SublimePicker's button bar (com.appeaser.sublimepickerlibrary), which no registry serves:
// an OK and a Cancel button that report to the callback.
package com.appeaser.sublimepickerlibrary.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;

public class ButtonLayout extends LinearLayout {

    public interface Callback {
        void onOkay();

        void onCancel();

        void onSwitch();
    }

    public ButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * switcherRequired and displayedPicker are ignored and no switcher button is added, so
     * onSwitch is never called here.
     */
    public void applyOptions(boolean switcherRequired, final Callback callback, SublimeOptions.Picker displayedPicker) {
        removeAllViews();
        Button cancel = new Button(getContext());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> callback.onCancel());
        Button okay = new Button(getContext());
        okay.setText(android.R.string.ok);
        okay.setOnClickListener(v -> callback.onOkay());
        addView(cancel);
        addView(okay);
    }
}
