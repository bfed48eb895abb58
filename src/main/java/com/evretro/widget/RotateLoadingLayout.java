/*
 * Pull-to-refresh loading layout whose indicator is a drawable built in setLoadingDrawable and
 * driven from the layout's callbacks. onPull maps pull progress onto values passed to that
 * drawable, onRefreshing starts it, and onReset stops it.
 */
package com.evretro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.evretro.R;
import com.evretro.pulltorefresh.PullToRefreshBase;
import com.evretro.pulltorefresh.internal.LoadingLayout;

public class RotateLoadingLayout extends LoadingLayout {

    /**
     * Assigned only in setLoadingDrawable, which must have run before any pull, refresh or reset
     * callback.
     */
    android.support.extra.d rotateDrawable;

    public RotateLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        headerImage.setPadding(0,0,0,0);
    }

    @Override
    protected void onPullToRefresh() {
    }

    @Override
    protected void onPull(float scaleOfLayout) {
        // A pull below 0.4 leaves the drawable unchanged; the range from 0.4 to 1 is rescaled to
        // 0..1.
        if(scaleOfLayout<0.4f) return;
        scaleOfLayout=(scaleOfLayout-0.4f)/0.6f;
        rotateDrawable.a(false);
        rotateDrawable.a(0.0f,Math.min(0.8f,scaleOfLayout*0.8f));
        rotateDrawable.a(Math.min(1.0f, scaleOfLayout));
        // e.g. scale 1.0 rescales to 1.0 and passes 0.8, 1.0 and a start rotation of 0.25, while
        // scale 0.7 rescales to 0.5 and passes 0.4, 0.5 and 0.
        float startRotation=(scaleOfLayout<0.8f)?0:(scaleOfLayout-0.8f)/0.2f*0.25f;
        rotateDrawable.b(startRotation);
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {

    }

    @Override
    protected void onRefreshing() {
        rotateDrawable.a(false);
        rotateDrawable.start();
    }

    @Override
    protected void onReleaseToRefresh() {

    }

    @Override
    protected void onReset() {
        rotateDrawable.stop();
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.default_ptr_rotate;
    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {
        Context context=getContext();
        rotateDrawable=new android.support.extra.d(context,innerLayout);
        // Built with the single color common_orange and full alpha before it is handed to the
        // superclass.
        rotateDrawable.a(new int[]{ContextCompat.getColor(context, R.color.common_orange)});
        rotateDrawable.b(0);
        rotateDrawable.setAlpha(255);
        super.setLoadingDrawable(rotateDrawable);
    }

}
