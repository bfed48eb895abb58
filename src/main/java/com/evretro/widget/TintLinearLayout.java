/*
 * A LinearLayout whose background can be tinted through the support-library TintableBackgroundView
 * interface. Background setters, tint getters and setters, and drawable-state changes all forward
 * to a BackgroundTintHelper built in the constructor around the shared AppCompatDrawableManager.
 * The helper therefore sees each new background and can reapply the tint when the view's state
 * changes. For accessibility, the view reports itself as a plain LinearLayout.
 */
package com.evretro.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.TintableBackgroundView;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

import com.evretro.R;

public class TintLinearLayout extends LinearLayout implements TintableBackgroundView{

    private final AppCompatDrawableManager tintManager;
    private final BackgroundTintHelper backgroundHelper;

    public TintLinearLayout(Context context) {
        this(context,null);
    }

    public TintLinearLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public TintLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tintManager = AppCompatDrawableManager.get();
        backgroundHelper=new BackgroundTintHelper(this,tintManager);
        backgroundHelper.loadFromAttributes(attrs,defStyleAttr);
        // Only on API level 21, and only when the helper loaded no tint list, this reads the color
        // state list at index 1 of the ViewBackgroundHelper styleable and applies it directly.
        if (Build.VERSION.SDK_INT==21&&getSupportBackgroundTintList()==null) {
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.ViewBackgroundHelper, defStyleAttr, 0);
            ColorStateList list=a.getColorStateList(1);
            // The list is read out first, because the TypedArray must not be used after recycle.
            a.recycle();
            setSupportBackgroundTintList(list);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // The View constructor can set a background from XML before this class assigns
        // backgroundHelper, so every forwarding method here has to tolerate a null helper.
        if(backgroundHelper!=null){
            backgroundHelper.onSetBackgroundResource(resid);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (backgroundHelper!=null){
            backgroundHelper.onSetBackground(background);
        }
    }

    @Override
    public void setSupportBackgroundTintList(ColorStateList tintList) {
        if (backgroundHelper!=null){
            backgroundHelper.setSupportBackgroundTintList(tintList);
        }
    }

    @Override
    public ColorStateList getSupportBackgroundTintList() {
        // Returns null until the helper exists, and also when the helper holds no list; the API 21
        // branch in the constructor relies on that null.
        return backgroundHelper!=null?backgroundHelper.getSupportBackgroundTintList():null;
    }

    @Override
    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (backgroundHelper!=null){
            backgroundHelper.setSupportBackgroundTintMode(tintMode);
        }
    }

    @Override
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return backgroundHelper!=null?backgroundHelper.getSupportBackgroundTintMode():null;
    }

    @Override
    protected void drawableStateChanged() {
        // The tint is reapplied after super updates the drawable state, so a state-dependent tint
        // follows pressed, focused and similar states.
        super.drawableStateChanged();
        if(backgroundHelper!=null) {
            backgroundHelper.applySupportBackgroundTint();
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // The class name is reported as LinearLayout, so accessibility services describe the view
        // as that platform widget.
        event.setClassName(LinearLayout.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(LinearLayout.class.getName());
    }
}
