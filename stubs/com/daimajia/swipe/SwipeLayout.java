// Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe:library 1.2.0), which no
// registry this build reaches serves. A FrameLayout that keeps the members the app calls: the
// surface view (last child) can be opened to show a drag-edge view and closed again, and the
// swipe listeners are told of both.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EnumMap;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge {Left, Top, Right, Bottom}

    public enum ShowMode {LayDown, PullOut}

    public enum Status {Open, Close}

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final EnumMap<DragEdge, View> dragEdges = new EnumMap<>(DragEdge.class);
    private final ArrayList<SwipeListener> listeners = new ArrayList<>();
    /**
     * Never read: only the surface moves, whichever mode is set, while the library's PullOut also
     * moves the edge view.
     */
    private ShowMode showMode = ShowMode.PullOut;
    /**
     * Never read: the layout cannot be dragged here and opens only through open(), so onUpdate and
     * onHandRelease are never called, unlike the library.
     */
    private boolean swipeEnabled = true;
    private Status status = Status.Close;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
    }

    /**
     * The child with this id is the view shown when the layout opens from that edge.
     */
    public void addDrag(DragEdge edge, int childId) {
        dragEdges.put(edge, findViewById(childId));
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /**
     * Slides the surface view aside by the width of the first drag-edge view.
     */
    public void open() {
        if (status == Status.Open || dragEdges.isEmpty()) return;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onStartOpen(this);
        // The first edge in enum order is used, and a Top or Bottom edge still moves the surface
        // sideways, at once and without animation.
        DragEdge edge = dragEdges.keySet().iterator().next();
        View edgeView = dragEdges.get(edge);
        View surface = getSurfaceView();
        int width = edgeView == null ? 0 : edgeView.getWidth();
        if (surface != null) surface.setTranslationX(edge == DragEdge.Right ? -width : width);
        status = Status.Open;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onOpen(this);
    }

    public void close() {
        if (status == Status.Close) return;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onStartClose(this);
        View surface = getSurfaceView();
        if (surface != null) surface.setTranslationX(0);
        status = Status.Close;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onClose(this);
    }
}
