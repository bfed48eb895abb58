package com.evretro.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Bottom sheet content that the user can slide down: released far or fast enough it slides out and
 * reports onClosed, otherwise it settles back and reports onOpened. While scrollTarget can still
 * scroll up, a downward drag scrolls it instead of sliding the sheet.
 */
public class ClosableSlidingLayout extends FrameLayout {

    public interface SlideListener {
        void onClosed();

        void onOpened();
    }

    public View scrollTarget;

    private final ViewDragHelper dragHelper;
    private SlideListener slideListener;
    private int startTop;

    public ClosableSlidingLayout(Context context) {
        this(context, null);
    }

    public ClosableSlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClosableSlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 0.8f, new DragCallback());
    }

    public void setSlideListener(SlideListener listener) {
        this.slideListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || (scrollTarget != null && scrollTarget.canScrollVertically(-1))) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child.getParent() == ClosableSlidingLayout.this;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            startTop = capturedChild.getTop();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Only downward from where the drag started.
            return Math.max(top, startTop);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getHeight();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int dragged = releasedChild.getTop() - startTop;
            boolean close = yvel > dragHelper.getMinVelocity() * 8 || dragged > releasedChild.getHeight() / 2;
            if (close) {
                dragHelper.settleCapturedViewAt(releasedChild.getLeft(), startTop + releasedChild.getHeight());
                if (slideListener != null) slideListener.onClosed();
            } else {
                dragHelper.settleCapturedViewAt(releasedChild.getLeft(), startTop);
                if (slideListener != null) slideListener.onOpened();
            }
            ViewCompat.postInvalidateOnAnimation(ClosableSlidingLayout.this);
        }
    }
}
