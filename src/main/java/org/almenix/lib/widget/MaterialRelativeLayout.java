/*
 * Shifts drawing of its children upward by half the visible height of an AppBarLayout found under
 * an enclosing CoordinatorLayout. After the first layout pass, the constructor's listener runs
 * attachToAppBar once to locate the bar and subscribe to its offset changes. Each change
 * invalidates the view. dispatchDraw then measures the bar's on-screen rectangle and translates
 * the canvas. The attach and detach callbacks add and remove the offset listener.
 */
package org.almenix.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public class MaterialRelativeLayout extends RelativeLayout {
    CoordinatorLayout coordinatorLayout;
    AppBarLayout appBarLayout;
    int appBarOffset = 0;
    Rect visibleRect;
    private AppBarLayout.OnOffsetChangedListener offsetListener;

    public MaterialRelativeLayout(Context context) {
        this(context, null);
    }

    public MaterialRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Waits for the first global layout so the parent chain exists; the listener removes
        // itself so the search runs only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                attachToAppBar();
            }
        });
    }

    private void attachToAppBar() {
        ViewParent viewParent = this.getParent();
        coordinatorLayout = null;
        // Walks up to the nearest CoordinatorLayout ancestor; with none, appBarLayout stays null
        // and drawing is never shifted.
        while (viewParent != null) {
            if (viewParent instanceof CoordinatorLayout) {
                coordinatorLayout = (CoordinatorLayout) viewParent;
                break;
            }
            viewParent = viewParent.getParent();
        }
        if (coordinatorLayout != null) {
            int coordinatorChildIdx = 0;
            int coordinatorChildSize = coordinatorLayout.getChildCount();
            // Only direct children of the coordinator are checked, and the first AppBarLayout
            // wins.
            while (coordinatorChildIdx < coordinatorChildSize) {
                View childAt = coordinatorLayout.getChildAt(coordinatorChildIdx);
                if (childAt instanceof AppBarLayout) {
                    appBarLayout = (AppBarLayout) childAt;
                    break;
                }
                coordinatorChildIdx++;
            }

            if (appBarLayout != null) {
                visibleRect = new Rect();
                // Each offset change triggers invalidate, so dispatchDraw re-reads the bar's
                // visible rectangle.
                offsetListener = new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        appBarOffset = verticalOffset;
                        invalidate();
                    }
                };
                appBarLayout.addOnOffsetChangedListener(offsetListener);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // offsetListener is null until attachToAppBar has run, so nothing is registered before the
        // first layout.
        if (appBarLayout != null && offsetListener != null) {
            appBarLayout.addOnOffsetChangedListener(offsetListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (appBarLayout != null && offsetListener != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (appBarLayout != null && getVisibility() == View.VISIBLE) {
            appBarLayout.getGlobalVisibleRect(visibleRect);
            // For example, a visible rect from top 0 to bottom 112 gives dy = -56, drawing
            // children 56 pixels higher; a zero-height rect leaves the canvas untouched.
            float dy = -(visibleRect.bottom - visibleRect.top) / 2.0F;
            if (dy < 0) {
                canvas.translate(0, dy);
            }
        }
        super.dispatchDraw(canvas);
    }
}
