/*
 * Adds toolbar fading: setToolbarAlpha makes the toolbar and its children fully transparent below
 * 1 and opaque at 1 or above. It switches the back icon and menu tint between white and orange
 * only when the alpha crosses that line.
 */
package com.evretro;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.TintHelper;

import com.evretro.presenter.BasePresenter;
import com.almenix.lib.util.ViewAlphaUtil;

public abstract class BaseMaterialDesignActivity<P extends BasePresenter> extends BaseActivity<P> {

    /**
     * -1 means no icon change has been made yet; after that it holds the alpha that last switched
     * the icons.
     */
    protected float toolbarAlpha = -1f;

    protected void setToolbarAlpha(float alpha) {
        if (toolbar == null)
            return;
        if (alpha < 0f)
            return;
        Context context = toolbar.getContext();
        if (alpha < 1f) {
            ViewAlphaUtil.setAlphaForViews(0, toolbar);
            ViewAlphaUtil.setAlphaForChildren(toolbar, 0);
            // Starting from -1, a call with 0.5 switches to white and stores 0.5, and a later 0.7
            // returns here. A first call with 1 while still at -1 changes no icons.
            if (toolbarAlpha < 1f && toolbarAlpha != -1) return;
            toolbarAlpha = alpha;
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_ab_back_white));
            TintHelper.tintMenu(context, toolbar.getMenu(), R.color.white);
        } else {
            ViewAlphaUtil.setAlphaForViews(0xFF, toolbar);
            ViewAlphaUtil.setAlphaForChildren(toolbar, 0xFF);
            if (toolbarAlpha >= 1f || toolbarAlpha == -1) return;
            toolbarAlpha = alpha;
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_ab_back_orange));
            TintHelper.tintMenu(context, toolbar.getMenu(), R.color.common_orange);
        }
    }

}
