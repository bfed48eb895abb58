/*
 * Stacks three children vertically, header, sticky nav bar and content, and scrolls itself between
 * 0 and the header height, so the header slides away and the nav bar stays at the top.
 * onInterceptTouchEvent takes vertical drags away from the inner ScrollView, ListView or
 * RecyclerView, or the current ViewPager page, while the header shows or the inner view is at its
 * top. onTouchEvent then scrolls the layout and starts flings that computeScroll drives.
 * dispatchTouchEvent and onTouchEvent pass a gesture between layout and child by injecting CANCEL
 * and DOWN events, tracked by childDispatching and isCancelPending. scrollTo clamps every scroll
 * and reports header visibility changes.
 */
package com.evretro.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;
import android.widget.ScrollView;

public class StickyNavLayout extends LinearLayout {

    private OnHeadStatusChangeListener statusListener;

    /**
     * True exactly when scrollY equals headerHeight, that is, when the header is fully scrolled
     * off; only scrollTo updates it.
     */
    private boolean isHeadFixed = false;

    private View contentView;
    private View header;
    private View stickyNav;

    private OverScroller scroller;

    /**
     * The view whose top position decides who takes a drag; it is refreshed on each MOVE by
     * getCurrentScrollView.
     */
    private ViewGroup currentScrollView;
    private VelocityTracker velocityTracker;

    /**
     * The maximum scroll offset, taken from the header's measured height.
     */
    private int headerHeight;
    private int maxFlingVelocity, minFlingVelocity;
    /**
     * Y of the last handled event, shared by dispatchTouchEvent, onInterceptTouchEvent and
     * onTouchEvent to compute dy.
     */
    private float lastY;

    private boolean isDragging;
    private int touchSlop;

    /**
     * Set when dispatchTouchEvent hands the gesture back from a child to the layout, so that
     * happens only once until onTouchEvent passes the gesture to the child again and clears it.
     */
    private boolean childDispatching = false;
    /**
     * Marks that a synthetic event was just injected, so an UP or CANCEL that follows within
     * touchSlop is consumed by dispatchTouchEvent.
     */
    private boolean isCancelPending;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super( context, attrs );
        // Vertical orientation is forced because scrolling and measuring assume the three children
        // are stacked top to bottom.
        setOrientation( LinearLayout.VERTICAL );
        scroller = new OverScroller( context );
        touchSlop = ViewConfiguration.get( context ).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get( context ).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get( context ).getScaledMinimumFlingVelocity();
    }

    private void obtainVelocityTracker() {
        if( velocityTracker == null ) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if( velocityTracker != null ) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void getCurrentScrollView() {
        // With a ViewPager, the page is looked up again on every call because the user may have
        // swiped; for any other content, the first value is kept.
        if( contentView instanceof ViewPager ) {
            currentScrollView = ( ViewGroup ) findCurrentPage( ( ViewPager ) contentView );
        } else {
            if( currentScrollView == null ) {
                currentScrollView = ( ViewGroup ) contentView;
            }
        }
    }

    private View findCurrentPage(ViewPager pager) {
        View page = null;
        // Picks the non-decor child whose left edge is nearest the pager's scroll position plus
        // its left padding; for example, scrollX 720 with children at 0, 720 and 1440 picks the
        // one at 720. It returns null if all children are decor.
        int target = pager.getScrollX() + pager.getPaddingLeft();
        int best = Integer.MAX_VALUE;
        for( int i = 0; i < pager.getChildCount(); i++ ) {
            View child = pager.getChildAt( i );
            if( ( ( ViewPager.LayoutParams ) child.getLayoutParams() ).isDecor ) {
                continue;
            }
            int distance = Math.abs( child.getLeft() - target );
            if( distance < best ) {
                best = distance;
                page = child;
            }
        }
        return page;
    }

    public void fling(int velocityY) {
        // Flings only on the y axis, with bounds 0 to headerHeight; invalidate triggers
        // computeScroll to animate it.
        scroller.fling( 0, getScrollY(), 0, velocityY, 0, 0, 0, headerHeight );
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's current y through scrollTo, which clamps and updates
        // isHeadFixed, then invalidates for the next frame until the scroller finishes.
        if( scroller.computeScrollOffset() ) {
            scrollTo( 0, scroller.getCurrY() );
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        float y = e.getY();
        int action = e.getAction();
        switch( action ) {

            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                getCurrentScrollView();

                // Check whether the View is at the top
                boolean topCondition = false;
                // topCondition becomes true when the header is fully hidden, the finger moves down
                // and the inner view is already at its top, meaning the layout should take the
                // drag back to reveal the header.
                if(currentScrollView instanceof ScrollView) {
                    // inner ScrollView
                    ScrollView innerScrollView = ( ScrollView ) ( currentScrollView );
                    boolean isScrollToTop = innerScrollView.getScrollY() == 0;
                    // immediate cancel event
                    topCondition = ( dy > 0 && isScrollToTop ) && isHeadFixed;
                } else if(currentScrollView instanceof ListView) {
                    // inner ListView
                    ListView innerListView = ( ListView ) ( currentScrollView );
                    View c = innerListView.getChildAt( innerListView.getFirstVisiblePosition() );
                    boolean isScrollToTop = c != null && c.getTop() == 0;
                    // immediate cancel event
                    topCondition = ( dy > 0 && isScrollToTop ) && isHeadFixed;
                } else if(currentScrollView instanceof RecyclerView){
                    RecyclerView innerRecyclerView = (RecyclerView)currentScrollView;
                    boolean isScrollToTop = !ViewCompat.canScrollVertically(innerRecyclerView,-1);
                    // immediate cancel event
                    topCondition = (dy>0 && isScrollToTop && isHeadFixed);
                }
                if(topCondition && !childDispatching) {
                    // GO-GO-GO cancel it
                    childDispatching = true;
                    isCancelPending = true;

                    // The copy is taken before setAction, because setAction changes e itself.
                    MotionEvent oe = MotionEvent.obtain(e);
                    e.setAction(MotionEvent.ACTION_CANCEL);
                    // The CANCEL makes the child drop its gesture, and the copy re-sent as DOWN
                    // starts a fresh gesture that onInterceptTouchEvent can claim once it passes
                    // touchSlop.
                    dispatchTouchEvent( e );

                    oe.setAction(MotionEvent.ACTION_DOWN);
                    return dispatchTouchEvent( oe );
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dy = y - lastY;
                // After an injected handoff, a gesture end within touchSlop of lastY is consumed
                // here, and children never receive it.
                if(isCancelPending && Math.abs( dy )<=touchSlop){
                    isCancelPending = false;
                    return true;
                } else {
                    isCancelPending = false;
                }
                break;
        }
        return super.dispatchTouchEvent( e );
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // At least three children are required; any beyond the third are laid out by LinearLayout
        // but otherwise ignored here.
        if( getChildCount() < 3 ) {
            throw new RuntimeException( "StickyNavLayout must three child view" );
        }

        header = getChildAt( 0 );
        stickyNav = getChildAt( 1 );
        contentView = getChildAt( 2 );
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float y = e.getY();
        int action = e.getAction();

        switch( action ) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                getCurrentScrollView();

                // Nothing is intercepted until movement passes touchSlop. The layout then claims
                // the drag while the header still shows and the finger moves up or the inner view
                // is at its top, or while the header is hidden, the inner view is at its top and
                // the finger moves down. Content views of other types are never intercepted.
                if( Math.abs( dy ) > touchSlop ) {
                    isDragging = true;
                    if(currentScrollView instanceof ScrollView) {
                        // inner ScrollView
                        ScrollView innerScrollView = ( ScrollView ) ( currentScrollView );
                        boolean isScrollToTop = innerScrollView.getScrollY() == 0;
                        if( (!isHeadFixed && (dy < 0 || isScrollToTop))
                                || (isScrollToTop && isHeadFixed && dy > 0) ) {
                            obtainVelocityTracker();
                            velocityTracker.addMovement( e );
                            // Resetting lastY here keeps onTouchEvent from replaying the slop
                            // distance as scroll.
                            lastY = y;
                            return true;
                        }
                    } else if(currentScrollView instanceof ListView) {
                        // inner ListView
                        ListView innerListView = ( ListView ) ( currentScrollView );
                        View c = innerListView.getChildAt( innerListView.getFirstVisiblePosition() );
                        boolean isScrollToTop = c != null && c.getTop() == 0;
                        if( (!isHeadFixed && (dy < 0 || isScrollToTop))
                                || ((isScrollToTop) && isHeadFixed && dy > 0) ) {
                            obtainVelocityTracker();
                            velocityTracker.addMovement( e );
                            lastY = y;
                            return true;
                        }
                    } else if(currentScrollView instanceof RecyclerView){
                        RecyclerView innerRecyclerView = (RecyclerView)currentScrollView;
                        boolean isScrollToTop = !ViewCompat.canScrollVertically(innerRecyclerView,-1);
                        if( (!isHeadFixed && (dy < 0 || isScrollToTop))
                                || ((isScrollToTop) && isHeadFixed && dy > 0) ) {
                            obtainVelocityTracker();
                            velocityTracker.addMovement( e );
                            lastY = y;
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                // The end of a gesture clears drag state and releases the tracker for reuse.
                recycleVelocityTracker();
                break;
        }
        return super.onInterceptTouchEvent( e );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        // headerHeight is taken from the header's measured height, which super.onMeasure has just
        // set.
        headerHeight = header.getMeasuredHeight();
        // Content height becomes the layout height minus the nav bar, so nav and content exactly
        // fill the view once the header is gone; for example, 1000px minus 120px gives 880px.
        lp.height = this.getMeasuredHeight() - stickyNav.getMeasuredHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged( w, h, oldw, oldh );
        // headerHeight is refreshed when the view's size changes.
        headerHeight = header.getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Every event is fed to the tracker so that UP can compute a fling velocity.
        obtainVelocityTracker();
        velocityTracker.addMovement( e );
        int action = e.getAction();
        float y = e.getY();
        switch( action ) {
            case MotionEvent.ACTION_DOWN:
                // Stopping a running fling lets the finger catch the content; returning true keeps
                // the rest of the gesture coming here.
                if( !scroller.isFinished() ) {
                    scroller.abortAnimation();
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                if( !isDragging && Math.abs( dy ) > touchSlop ) {
                    isDragging = true;
                }
                if( isDragging ) {
                    // Scrolling by -dy makes an upward finger move (negative dy) raise scrollY and
                    // hide the header; scrollTo clamps the result.
                    scrollBy( 0, ( int ) ( -dy ) );
                    // When an upward drag has just hidden the header completely, the event is
                    // re-sent as DOWN so the inner view starts receiving the gesture.
                    // childDispatching is cleared so dispatchTouchEvent may take the gesture back
                    // later, and isCancelPending makes a short gesture end be consumed.
                    if(getScrollY()==headerHeight && dy<0){
                        e.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent( e );
                        childDispatching = false;
                        isCancelPending = true;
                    } else {
                        isCancelPending = false;
                    }
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                recycleVelocityTracker();
                if( !scroller.isFinished() ) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                // Velocity is in pixels per second, capped at the system maximum; it is negated
                // because an upward flick should increase scrollY.
                velocityTracker.computeCurrentVelocity( 1000, maxFlingVelocity );
                int velocityY = ( int ) velocityTracker.getYVelocity();
                if( Math.abs( velocityY ) > minFlingVelocity ) {
                    fling( -velocityY );
                }
                recycleVelocityTracker();
                break;
        }
        return super.onTouchEvent( e );
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps y to the range 0 to headerHeight; for example, with a 400px header, y 450 becomes
        // 400 and y -30 becomes 0.
        if( y < 0 ) {
            y = 0;
        }
        if( y > headerHeight ) {
            y = headerHeight;
        }
        if( y != getScrollY() ) {
            super.scrollTo( x, y );
        }
        // isHeadFixed is recomputed on every call, even when the position did not change, and the
        // listener fires only on a real change, with headVisible equal to !isHeadFixed.
        boolean wasHeadFixed = isHeadFixed;
        isHeadFixed = getScrollY() == headerHeight;
        if( wasHeadFixed != isHeadFixed  && statusListener!=null) {
            statusListener.onHeadStatusChanged( !isHeadFixed );
        }
    }

    public void setOnHeadStatusChangeListener(OnHeadStatusChangeListener listener){
        statusListener = listener;
    }

    public interface OnHeadStatusChangeListener{
        /**
         * headVisible is true whenever any part of the header is still on screen.
         */
        void onHeadStatusChanged(boolean headVisible);
    }
}
