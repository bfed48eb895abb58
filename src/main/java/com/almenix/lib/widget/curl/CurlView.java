/*
 * Turns pages with two CurlPage objects whose roles swap: curlPage is drawn flat or curled, and
 * underPage shows the page revealed beneath it. A drag runs startCurl, then setCurlTarget and
 * updateCurl on each move, then startAnimation on release. onFrameStart, called back by the
 * renderer, moves the curl target toward animationTarget over 300 ms. At the end it posts
 * finishCurl to the UI thread, which updates the index and the page roles. Touches are refused
 * from release until finishCurl has run.
 */
package com.almenix.lib.widget.curl;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the pages of a PageProvider one at a time. Dragging from the right half curls the
 * current page away to show the next one; dragging from the left half curls the previous page
 * back in. Released past the middle, the turn completes; else it falls back.
 */
public abstract class CurlView extends GLSurfaceView implements View.OnTouchListener,
        CurlRenderer.CurlRendererListener {

    /** Supplies the pages: each page is drawn by updatePage at the given size. */
    public interface PageProvider {
        int getPageCount();

        void updatePage(CurlPage page, int width, int height, int index);
    }

    private static final long ANIMATION_DURATION = 300;
    /**
     * Curl radius as a share of page width, for example 10 on a page 100 wide.
     */
    private static final float CURL_RADIUS_RATIO = 0.1f;
    private static final int CURL_NONE = 0;
    private static final int CURL_LEFT = 1;
    private static final int CURL_RIGHT = 2;

    private final CurlRenderer renderer;
    /** The page shown flat, or being curled. */
    private CurlPage curlPage;
    /** The page under a curl. */
    private CurlPage underPage;
    private PageProvider pageProvider;
    private int currentIndex;
    private int pageWidth;
    private int pageHeight;

    private int curlState = CURL_NONE;
    private final PointF dragStart = new PointF();
    /**
     * Where the right edge of curlPage is carried, in world coordinates.
     */
    private final PointF curlTarget = new PointF();
    private boolean animating;
    /** Set on the GL thread when an animation has ended and finishCurl has not yet run. */
    private volatile boolean finishPending;
    /**
     * Whether the running animation turns the page, decided at release.
     */
    private boolean animationCompletes;
    private long animationStart;
    private final PointF animationSource = new PointF();
    private final PointF animationTarget = new PointF();

    public CurlView(Context context) {
        this(context, null);
    }

    public CurlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        renderer = new CurlRenderer(this);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        setOnTouchListener(this);
        curlPage = createPage();
        underPage = createPage();
    }

    protected abstract CurlPage createPage();

    public void setPageProvider(PageProvider pageProvider) {
        this.pageProvider = pageProvider;
        currentIndex = 0;
        updatePages();
        requestRender();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        int count = pageProvider == null ? 0 : pageProvider.getPageCount();
        // A count of 5 with index 9 gives 4. With no pages the index is 0, and updatePages then
        // shows nothing.
        currentIndex = Math.max(0, Math.min(index, count - 1));
        updatePages();
        requestRender();
    }

    private int getPageCount() {
        return pageProvider == null ? 0 : pageProvider.getPageCount();
    }

    /**
     * Lays the current page flat in the page rect, drawn again by the provider.
     */
    private void updatePages() {
        renderer.removeDrawable(curlPage);
        renderer.removeDrawable(underPage);
        curlState = CURL_NONE;
        // Before onSizeChanged gives a size, or when the index is past the last page, both pages
        // stay out of the renderer.
        if (pageWidth <= 0 || pageHeight <= 0 || currentIndex >= getPageCount()) {
            return;
        }
        showPage(curlPage, currentIndex);
    }

    private void showPage(CurlPage page, int index) {
        pageProvider.updatePage(page, pageWidth, pageHeight, index);
        // Every page lies in the same rect, taken from the renderer.
        page.setRect(renderer.getRectForSide(2));
        // Laid flat, since a reused page may still hold an old curl.
        page.resetCurl();
        renderer.addDrawable(page);
    }

    private void swapPages() {
        CurlPage page = curlPage;
        curlPage = underPage;
        underPage = page;
    }

    @Override
    public void onFrameStart() {
        if (!animating) {
            return;
        }
        // Linear progress: 150 ms in gives t of 0.5, halfway from source to target.
        float t = (float) (SystemClock.uptimeMillis() - animationStart) / ANIMATION_DURATION;
        if (t >= 1) {
            finishPending = true;
            animating = false;
            curlTarget.set(animationTarget);
            updateCurl();
            // The page roles and index change on the UI thread, the same thread onTouch reads them
            // on.
            post(new Runnable() {
                @Override
                public void run() {
                    finishCurl();
                }
            });
        } else {
            curlTarget.set(animationSource.x + (animationTarget.x - animationSource.x) * t,
                    animationSource.y + (animationTarget.y - animationSource.y) * t);
            updateCurl();
            // In dirty-only render mode, each frame must ask for the next one.
            requestRender();
        }
    }

    @Override
    public void onSurfaceReady() {
        // A new surface means a new GL context, so both pages must recreate their texture ids.
        curlPage.resetTextures();
        underPage.resetTextures();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        pageWidth = width;
        pageHeight = height;
        // The provider redraws the pages at the new size.
        updatePages();
        requestRender();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (animating || finishPending || pageWidth <= 0 || pageHeight <= 0) {
            return false;
        }
        RectF rect = renderer.getRectForSide(2);
        PointF pointer = new PointF(event.getX(), event.getY());
        // Converted into the world coordinates that the page rect and curls use.
        renderer.toWorldCoords(pointer);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startCurl(rect, pointer);
                break;
            case MotionEvent.ACTION_MOVE:
                if (curlState != CURL_NONE) {
                    setCurlTarget(rect, pointer);
                    updateCurl();
                    requestRender();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (curlState != CURL_NONE) {
                    setCurlTarget(rect, pointer);
                    startAnimation(rect);
                }
                break;
        }
        return true;
    }

    private void startCurl(RectF rect, PointF pointer) {
        // A curl always carries the page's right edge, at the touch height.
        dragStart.set(rect.right, pointer.y);
        // Right half, not on the last page: curlPage keeps the current page and underPage gets the
        // next one. curlPage is re-added so it follows underPage in the renderer's list.
        if (pointer.x > rect.centerX() && currentIndex < getPageCount() - 1) {
            curlState = CURL_RIGHT;
            renderer.removeDrawable(curlPage);
            showPage(underPage, currentIndex + 1);
            renderer.addDrawable(curlPage);
        } else if (pointer.x <= rect.centerX() && currentIndex > 0) {
            curlState = CURL_LEFT;
            swapPages();
            showPage(curlPage, currentIndex - 1);
        } else {
            // Right half on the last page, or left half on the first: curlState stays CURL_NONE,
            // so moves and the release are ignored.
            return;
        }
        setCurlTarget(rect, pointer);
        updateCurl();
        requestRender();
    }

    /**
     * Where the page's right edge is carried. Curling back in, the pointer's way across the page
     * maps to the edge's way from one page width left of the page to its flat place.
     */
    private void setCurlTarget(RectF rect, PointF pointer) {
        if (curlState == CURL_LEFT) {
            // For a page at left 0 and 100 wide, pointer x 0 gives -100, x 50 gives 0, and x 100
            // gives 100, the right edge's flat place.
            curlTarget.set(rect.left - rect.width() + 2 * (pointer.x - rect.left), pointer.y);
        } else {
            // When curling away, the edge follows the pointer itself.
            curlTarget.set(pointer);
        }
    }

    private void updateCurl() {
        RectF rect = renderer.getRectForSide(2);
        curlPage.curl(dragStart, curlTarget, rect.width() * CURL_RADIUS_RATIO);
    }

    private void startAnimation(RectF rect) {
        boolean pastMiddle = curlTarget.x < rect.centerX();
        // The turned page is out of sight once its edge is a page width and a cylinder's half
        // turn left of the page.
        float away = (float) (rect.left - rect.width() - Math.PI * rect.width() * CURL_RADIUS_RATIO);
        // A right curl completes past the middle and a left curl short of it. A completed right
        // curl or a failed left curl ends turned away; the other two cases end flat.
        animationCompletes = curlState == CURL_RIGHT ? pastMiddle : !pastMiddle;
        boolean turnedAway = curlState == CURL_RIGHT ? animationCompletes : !animationCompletes;
        animationSource.set(curlTarget);
        // For a page from 0 to 100, away is about -131.4. Going back to dragStart.x brings the
        // target onto the edge, which curl treats as flat.
        animationTarget.set(turnedAway ? away : dragStart.x, dragStart.y);
        animationStart = SystemClock.uptimeMillis();
        animating = true;
        requestRender();
    }

    private void finishCurl() {
        // Next page turned: the flat under page becomes curlPage, and the turned page, now
        // underPage, is removed.
        if (curlState == CURL_RIGHT && animationCompletes) {
            currentIndex++;
            swapPages();
        } else if (curlState == CURL_LEFT && animationCompletes) {
            // Previous page brought in: curlPage already holds it, and the old current page is
            // underPage.
            currentIndex--;
        } else if (curlState == CURL_LEFT) {
            // Back-curl given up: the current page returns to curlPage, and the previous page is
            // removed.
            swapPages();
        }
        // A failed right curl reaches here with no swap, since curlPage still holds the current
        // page.
        renderer.removeDrawable(underPage);
        curlPage.resetCurl();
        curlState = CURL_NONE;
        // From here, touches are accepted again.
        finishPending = false;
        requestRender();
    }
}
