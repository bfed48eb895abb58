/*
 * Intercepts drags on a wrapped child view and turns them into a pull-to-refresh gesture along one
 * axis. onInterceptTouchEvent watches from ACTION_DOWN and claims the gesture once the drag passes
 * the touch slop towards a side that the mode allows and the subclass says is ready. onTouchEvent
 * then scrolls this layout by half the drag and moves the state between PULL_TO_REFRESH and
 * RELEASE_TO_REFRESH. On release the refresh listener is called, and the view stays REFRESHING,
 * handing touches to the child, until onRefreshComplete is called. Subclasses supply the child,
 * its axis and the two readiness checks.
 */
package com.evretro.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps a refreshable view that can be pulled past its start or end. A pull past a third of the
 * view's size turns into RELEASE_TO_REFRESH; letting go then refreshes, calling the refresh
 * listener for the side pulled, until onRefreshComplete. Pull events report each state change.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which sides may be pulled; DISABLED makes onInterceptTouchEvent never claim a gesture.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private final T refreshableView;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    /**
     * Side of the pull in progress or last made; it is null until the first pull starts and is
     * passed to pull events as the direction.
     */
    private Mode currentDirection;
    private State state = State.RESET;
    /**
     * True from the moment the gesture is claimed until release or onRefreshComplete; onTouchEvent
     * ignores events while it is false.
     */
    private boolean pulling;
    /**
     * Coordinate on the pull axis at ACTION_DOWN; both the slop check and the offset are measured
     * from it, not from the previous event.
     */
    private float initialMotion;
    private OnRefreshListener<T> refreshListener;
    private OnPullEventListener<T> pullEventListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // These calls run inside the constructor, before a subclass's own fields are set, so
        // overrides of getPullToRefreshScrollDirection and createRefreshableView must not rely on
        // them.
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        pullEventListener = listener;
    }

    /**
     * Ends a refresh (or a pull held in RELEASE_TO_REFRESH) and puts the view back in place.
     */
    public final void onRefreshComplete() {
        pulling = false;
        // Scrolling back to the origin undoes the offset applied by onTouchEvent.
        scrollTo(0, 0);
        // setState reports RESET only if the state was something else, so calling this when
        // already reset sends no event.
        setState(State.RESET);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, touches go to the child, so a second pull cannot start until
        // onRefreshComplete.
        if (mode == Mode.DISABLED || isRefreshing()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialMotion = motion(event);
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float diff = motion(event) - initialMotion;
                // A drag towards a side that is not allowed or not ready leaves pulling false, and
                // a later move the other way may still claim the gesture, since diff is taken from
                // the down point.
                if (!pulling && Math.abs(diff) > touchSlop) {
                    if (diff > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                        pulling = true;
                        currentDirection = Mode.PULL_FROM_START;
                    } else if (diff < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        pulling = true;
                        currentDirection = Mode.PULL_FROM_END;
                    }
                }
                break;
        }
        // Returning true takes the rest of the gesture from the child, so later moves arrive at
        // onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, and only towards the side being pulled.
                float offset = (motion(event) - initialMotion) / 2;
                // Clamped so that moving back past the start point stops at zero instead of
                // pulling the other side. For a start pull, a finger 60 px before the down point
                // gives -30, which becomes 0.
                offset = currentDirection == Mode.PULL_FROM_START ? Math.max(0, offset) : Math.min(0, offset);
                if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
                    // Scrolling by the negative offset moves the content towards the pulled side,
                    // so a start pull with an offset of 100 shows 100 px of empty space before the
                    // child.
                    scrollTo((int) -offset, 0);
                } else {
                    scrollTo(0, (int) -offset);
                }
                int size = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? getWidth() : getHeight();
                // Because offset is half the travel, a 900 px tall view reaches RELEASE_TO_REFRESH
                // at offset 300, which is 600 px of finger travel; moving back below that returns
                // to PULL_TO_REFRESH.
                setState(Math.abs(offset) >= size / 3f ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // Without a refresh listener, a pull held past the threshold is simply reset, just
                // like any pull released short of it.
                if (state == State.RELEASE_TO_REFRESH && refreshListener != null) {
                    setState(State.REFRESHING);
                    if (currentDirection == Mode.PULL_FROM_START) {
                        refreshListener.onPullDownToRefresh(this);
                    } else {
                        refreshListener.onPullUpToRefresh(this);
                    }
                } else if (state != State.REFRESHING) {
                    onRefreshComplete();
                }
                return true;
        }
        // Other actions of a claimed gesture, such as extra pointers, are consumed without effect.
        return true;
    }

    private float motion(MotionEvent event) {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? event.getX() : event.getY();
    }

    private void setState(State state) {
        // Repeated states are dropped, so the listener hears each change once even though every
        // move sets a state.
        if (this.state == state) return;
        this.state = state;
        // The direction is the one from the last pull, including when RESET follows a refresh.
        if (pullEventListener != null) pullEventListener.onPullEvent(this, state, currentDirection);
    }
}
