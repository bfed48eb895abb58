/*
 * Serves as the scanner's view finder. A full-size mask image is stretched vertically from its top
 * edge again and again to suggest a scan line. The view itself can be resized between a QR-code
 * size and a barcode size, both read from dimension resources and overridable by layout
 * attributes. animateToMode resizes the view through its layout params, and each size change
 * rebuilds the framing rect. That rect sits at this view's origin and uses the current mode size
 * while the view is unmeasured.
 */
package com.evretro.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evretro.R;

import me.dm7.barcodescanner.core.IViewFinder;

public class AnimationFinderView extends FrameLayout implements IViewFinder {

    /**
     * Pixel sizes for the two modes; loadDimensions supplies the defaults.
     */
    private int qrWidth = 0,
            qrHeight = 0, barcodeWidth = 0, barcodeHeight = 0;

    private ObjectAnimator scanAnimator = null;
    private ImageView maskView;
    private Rect framingRect;
    /**
     * Starts in QR mode; animateToMode flips it before its animation begins.
     */
    boolean isQrMode = true;

    public AnimationFinderView(Context context) {
        this(context, null);
    }

    public AnimationFinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationFinderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {

        maskView = new ImageView(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(maskView);

        // Loaded first so the resource sizes serve as defaults when an attribute is absent.
        loadDimensions();

        // attribute indices within the AnimationFinderView styleable
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.AnimationFinderView, defStyle, 0);
        qrWidth = typedArray.getDimensionPixelSize(3, qrWidth);
        qrHeight = typedArray.getDimensionPixelSize(2, qrHeight);
        barcodeWidth = typedArray.getDimensionPixelSize(1, barcodeWidth);
        barcodeHeight = typedArray.getDimensionPixelSize(0, barcodeHeight);
        // Falls back to the bundled scan mask when no mask attribute is given.
        int maskImageId = typedArray.getResourceId(4, R.drawable.code_capture_scan_mask);
        maskView.setImageResource(maskImageId);
        typedArray.recycle();
    }

    private void loadDimensions() {
        qrWidth = getResources().getDimensionPixelSize(R.dimen.qrcode_crop_width);
        qrHeight = getResources().getDimensionPixelSize(R.dimen.qrcode_crop_height);
        barcodeWidth = getResources().getDimensionPixelSize(R.dimen.barcode_crop_width);
        barcodeHeight = getResources().getDimensionPixelSize(R.dimen.barcode_crop_height);
    }

    public void cancelScanAnimation() {
        if (scanAnimator != null && scanAnimator.isStarted()) {
            scanAnimator.cancel();
        }
    }

    /**
     * Does nothing if already in the requested mode. Factors animate from 1 to the ratio of target
     * to current size and multiply the current size. E.g. going from QR 600×600 to barcode 600×300
     * ends the height factor at 0.5, so height goes from 600 to 300. Each update sets layout
     * params, which triggers a relayout and updates the framing rect through onSizeChanged.
     */
    public void animateToMode(boolean qrMode, Animator.AnimatorListener listener) {
        if (this.isQrMode == qrMode) return;

        this.isQrMode = qrMode;
        ValueAnimator va;

        if (!qrMode) {
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("width", 1f,
                    (float) barcodeWidth / qrWidth);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("height", 1f,
                    (float) barcodeHeight / qrHeight);
            va = ValueAnimator.ofPropertyValuesHolder(pvhX, pvhY);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Float width = (Float) valueAnimator.getAnimatedValue("width");
                    Float height = (Float) valueAnimator.getAnimatedValue("height");

                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.width = (int) (qrWidth * width);
                    layoutParams.height = (int) (qrHeight * height);
                    setLayoutParams(layoutParams);
                }
            });
        } else {
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("width", 1f,
                    (float) qrWidth / barcodeWidth);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("height", 1f,
                    (float) qrHeight / barcodeHeight);
            va = ValueAnimator.ofPropertyValuesHolder(pvhX, pvhY);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Float width = (Float) valueAnimator.getAnimatedValue("width");
                    Float height = (Float) valueAnimator.getAnimatedValue("height");

                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.width = (int) (barcodeWidth * width);
                    layoutParams.height = (int) (barcodeHeight * height);
                    setLayoutParams(layoutParams);
                }
            });
        }

        // The listener is attached to the resize animation, so it hears when the mode switch
        // finishes.
        va.addListener(listener);
        va.start();
    }

    /**
     * start() runs only when the animator is not started. A cancelled animator counts as not
     * started, so this restarts the scan after cancelScanAnimation.
     */
    public void resumeScanAnimation() {
        if (scanAnimator != null && !scanAnimator.isStarted()) {
            scanAnimator.start();
        }
    }

    @Override
    public void setupViewFinder() {
        updateFramingRect();

        // A pivot at the top-left makes the scaleY animation grow downward from the top edge.
        maskView.setPivotX(0);
        maskView.setPivotY(0);
        // Scales from 0 to 1 over 2 s, then restarts indefinitely until cancelScanAnimation.
        scanAnimator = ObjectAnimator.ofFloat(maskView, "scaleY", 0, 1);
        scanAnimator.setDuration(2000);
        scanAnimator.setInterpolator(new DecelerateInterpolator());
        scanAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scanAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scanAnimator.start();
    }


    /**
     * The rect is in this view's own coordinates at 0,0; before measuring it uses the current mode
     * size, e.g. 600×300 in barcode mode.
     */
    public synchronized void updateFramingRect() {
        Point viewResolution = new Point(this.getMeasuredWidth(), this.getMeasuredHeight());
        if (viewResolution.x == 0 || viewResolution.y == 0) {
            if (isQrMode) {
                viewResolution.x = qrWidth;
                viewResolution.y = qrHeight;
            } else {
                viewResolution.x = barcodeWidth;
                viewResolution.y = barcodeHeight;
            }
        }

        int left = 0;
        int top = 0;

        int width = viewResolution.x;
        int height = viewResolution.y;

        framingRect = new Rect(left, top, left + width, top + height);
    }

    @Override
    public Rect getFramingRect() {
        return framingRect;
    }

    /**
     * Keeps the framing rect matching the view size, including changes driven by animateToMode.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateFramingRect();
    }
}
