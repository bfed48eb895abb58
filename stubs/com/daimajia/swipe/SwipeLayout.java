// Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe), a widget library that no registry
// serves. A plain stand-in: a FrameLayout whose last child (the surface) covers the others (the views
// revealed by a swipe); it keeps the show mode, the drag edges and whether swiping is on, but does
// not follow swipe gestures, so the surface stays shown.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge { Left, Top, Right, Bottom }

    public enum ShowMode { LayDown, PullOut }

    /** Told of swipes; this stand-in makes none, so it is never called. */
    public interface SwipeListener {
    }

    private final Map<DragEdge, Integer> dragEdges = new EnumMap<>(DragEdge.class);
    private ShowMode showMode = ShowMode.PullOut;
    private boolean swipeEnabled = true;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
    }

    public void addDrag(DragEdge dragEdge, int childId) {
        dragEdges.put(dragEdge, childId);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }
}
