/*
 * Shows a blurred copy of an image behind this RelativeLayout's content. When the blurTarget
 * attribute is set, a full-size ImageView is added in the constructor, before XML children are
 * inflated, so it sits first and is drawn beneath them. When the child whose id equals targetId is
 * added, a one-shot layout listener starts a Glide load into that background view, but only if
 * imageUrl and requestManager are both non-null. Radius and downscale factor are read when each
 * load is built.
 */
package com.evretro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.evretro.R;
import com.evretro.transform.BlurTransformation;

/**高斯模糊的背景layout
 */
public class GaussianBlurLayout extends RelativeLayout {

    private int downScaleFactor = 8;
    private int blurRadius = 4;
    private int placeholderResId;
    /**
     * Shared by placeholder and error in the branch that has no placeholder resource.
     */
    final Drawable placeholderDrawable = new ColorDrawable(0xaaffffff);

    public GaussianBlurLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public GaussianBlurLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    ImageView blurredImage;
    int targetId;
    ImageView backgroundView;
    String imageUrl;
    com.bumptech.glide.RequestManager requestManager;

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.GaussianBlurLayout);
        targetId = attributes.getResourceId(R.styleable.GaussianBlurLayout_blurTarget, 0);
        // The defaults of 8 and 4 match the field initializers, so a missing attribute keeps the
        // same values.
        downScaleFactor = attributes.getInt(R.styleable.GaussianBlurLayout_blurDownScaleFactor, 8);
        blurRadius = attributes.getInt(R.styleable.GaussianBlurLayout_blurRadius, 4);
        placeholderResId = attributes.getResourceId(R.styleable.GaussianBlurLayout_blurPlaceholder, 0);
        attributes.recycle();
        if(targetId>0) {
            backgroundView = new ImageView(context);
            backgroundView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // super.addView(View) ends in the overridden three-argument addView, but this view's
            // id is unset, so it never matches targetId.
            super.addView(backgroundView);
        }
    }


    private void loadImage(com.bumptech.glide.RequestManager requestManager, String imageUrl) {
        com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool = Glide.get(getContext()).getBitmapPool();
        if(placeholderResId>0) {
            // With a placeholder resource, the center-cropped resource is shown as a thumbnail
            // while the URL loads. The result is blurred with the current radius and factor and
            // then center-cropped, in array order.
            requestManager.load(imageUrl).asBitmap().thumbnail(requestManager.load(placeholderResId).asBitmap().centerCrop())
                    .transform(new com.bumptech.glide.load.Transformation[]{new BlurTransformation(getContext(), bitmapPool, blurRadius, downScaleFactor),
                            new com.bumptech.glide.load.resource.bitmap.CenterCrop(getContext())})
                    .into(backgroundView);
        } else {
            // Without a placeholder resource, the ColorDrawable covers both the loading and the
            // failed state, and only the blur is applied.
            requestManager.load(imageUrl).asBitmap().placeholder(placeholderDrawable).error(placeholderDrawable)
                    .transform(new com.bumptech.glide.load.Transformation[]{new BlurTransformation(getContext(), bitmapPool, blurRadius, downScaleFactor)})
                    .into(backgroundView);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The matching child is cast to ImageView, so a target of any other view type throws
        // ClassCastException.
        if(child.getId() == targetId) {
            blurredImage = (ImageView)child;
            blurredImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the load runs at most once per added
                    // target.
                    blurredImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if(imageUrl!=null  && requestManager!=null) {
                        loadImage(requestManager, imageUrl);
                    }
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setBlurRadius(int blurRadius) {
        // Negative radii are clamped to 0; the value only affects loads started afterwards.
        this.blurRadius = blurRadius < 0 ? 0 : blurRadius;
    }

    public void setDownScaleFactor(int downScaleFactor) {
        // Factors below 1 are clamped to 1, for example 0 or -3 become 1.
        this.downScaleFactor = (downScaleFactor >= 1) ? downScaleFactor : 1;
    }

}
