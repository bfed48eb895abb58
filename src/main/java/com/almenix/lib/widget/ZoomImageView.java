/*
 * Image view that draws through a composed matrix. baseMatrix fits the drawable to the view,
 * zoomMatrix holds the user's zoom and pan in view pixels, and drawMatrix is base followed by
 * zoom. Gestures change only zoomMatrix, through zoomBy or a translate, and every change passes
 * through applyMatrix, which bounds the pan and hands the result to the view. A new drawable or a
 * new size resets both matrices.
 */
package com.almenix.lib.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可缩放的ImageView: the picture is fitted to the view, zoomed by pinching or a double tap up to
 * the maximum scale, and dragged while zoomed. A single tap on the picture reports where it landed.
 */
public class ZoomImageView extends AppCompatImageView {

    /**
     * x and y are fractions (0 to 1) of the picture's width and height.
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(android.view.View view, float x, float y);
    }

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused by getDisplayRect and overwritten on each call.
     */
    private final RectF rect = new RectF();
    private float maxScale = 3f;
    private OnPhotoTapListener photoTapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without the MATRIX scale type, the view ignores setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Scroll distances are the previous position minus the current one, so they are
                // negated to move the picture with the finger.
                zoomMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between the fitted picture and the maximum zoom around the tap.
                float scale = getScale();
                // With maxScale 3, scale 1 gives factor 3, while scale 2.5 gives 1/2.5, back to 1.
                // The 0.01 margin absorbs float drift near 1.
                zoomBy(scale > 1.01f ? 1f / scale : maxScale / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF bounds = getDisplayRect();
                if (photoTapListener != null && bounds != null && bounds.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(ZoomImageView.this,
                            (e.getX() - bounds.left) / bounds.width(), (e.getY() - bounds.top) / bounds.height());
                }
                return true;
            }
        });
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /**
     * The zoom over the fitted picture; 1 when not zoomed.
     */
    public float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // Only uniform scales and translations are ever posted, so MSCALE_X is the zoom.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor may set the drawable before the matrix fields exist.
        if (baseMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the parent (for example a pager) must not take the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
        }
        // Always true, so both detectors see the whole gesture.
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Clamped to the range 1 to maxScale. Scale 2 with factor 2 and maxScale 3 gives target 3,
        // a post-scale of 1.5 about the focus.
        float target = Math.max(1f, Math.min(maxScale, scale * factor));
        zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    /**
     * Fits the picture inside the view, centred, and drops any zoom.
     */
    private void resetMatrix() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        zoomMatrix.reset();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout, without a drawable, or with no intrinsic size, base stays the identity.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio: a 2000 by 1000 picture in a 1000 by 1000 area is
            // halved to 1000 by 500 and placed 250 from the top.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the zoomed picture covering the view where it is larger, and centred where it is
     * smaller, then shows it.
     */
    private void applyMatrix() {
        RectF bounds = getDisplayRect();
        if (bounds != null) {
            float vw = getWidth(), vh = getHeight();
            // On a view 1000 wide, a picture 800 wide at left 50 gets dx 50 to centre it. One 2000
            // wide at left 100 gets dx -100 to close the gap, and one spanning -500 to 1500 does
            // not move.
            float dx = bounds.width() <= vw ? (vw - bounds.width()) / 2 - bounds.left
                    : Math.min(0, -bounds.left) + Math.max(0, vw - bounds.right);
            float dy = bounds.height() <= vh ? (vh - bounds.height()) / 2 - bounds.top
                    : Math.min(0, -bounds.top) + Math.max(0, vh - bounds.bottom);
            // Posted into zoomMatrix so the correction stays in place for later gestures.
            zoomMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) return null;
        // Base then zoom, in the same order as drawMatrix.
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(zoomMatrix);
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        m.mapRect(rect);
        // This is the shared rect, so callers must read it before the next call.
        return rect;
    }
}
