/*
 * Shows a dialog whose full-window content comes from a ViewFactory, at most once per guide id as
 * recorded in a boolean preference; a click on the content dismisses it.
 */
package com.evretro.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evretro.util.PreferenceUtils;

/**
 * A full-screen guide over the current screen, shown once per guide id; a tap anywhere closes it.
 */
public class QuestionnaireGuide {

    public interface ViewFactory {
        View createView(Context context);
    }

    private final Context context;
    private final ViewFactory viewFactory;
    private String guideId;

    public QuestionnaireGuide(Context context, ViewFactory viewFactory) {
        this.context = context;
        this.viewFactory = viewFactory;
    }

    public QuestionnaireGuide setGuideId(String guideId) {
        this.guideId = guideId;
        return this;
    }

    /** Does nothing when this guide was shown before. */
    public void show() {
        // Without setGuideId the key ends in "null", so every such guide shares one flag.
        String key = "guide_shown_" + guideId;
        if (PreferenceUtils.getBoolean(context, key, false)) return;
        // The flag is stored before the dialog is built, so the guide counts as seen even if it is
        // closed without a tap.
        PreferenceUtils.putBoolean(context, key, true);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        View view = viewFactory.createView(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Size and background are set only when the dialog has a window.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        }
        dialog.show();
    }
}
