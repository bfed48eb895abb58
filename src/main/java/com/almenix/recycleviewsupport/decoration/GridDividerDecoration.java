/*
 * Draws a drawable as grid lines between and around RecyclerView items, reusing the parent's
 * offset math to reserve room for the lines unless they are drawn edgeless over the items.
 * getItemOffsets runs first during layout and stores the span count, which onDrawOver later reads
 * to decide, for each visible child, which of its four sides gets a line. The two private draw
 * helpers then turn each chosen side into bounds on the one shared drawable.
 */
package com.almenix.recycleviewsupport.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider decoration for {@link GridLayoutManager}.
 */
public class GridDividerDecoration extends GridSpacingDecoration {

    /**
     * Single drawable reused for every line, with its bounds reset before each draw; null turns
     * drawing off.
     */
    private Drawable divider;
    /**
     * When true, no offsets are reserved and each line is drawn inside the item's own edge instead
     * of in the gap beside it.
     */
    private boolean edgeless;

    /**
     * Create a divider decoration with the specified drawable and size.
     *
     * @param divider the drawable used for the dividers
     * @param spacing size of the dividers
     * @param includeEdge whether to include the edge dividers
     * @param halfEdges whether to skip the top and bottom spacing
     * @param edgeless draw the dividers over the items instead of reserving space for them
     */
    public GridDividerDecoration(Drawable divider, int spacing, boolean includeEdge, boolean halfEdges, boolean edgeless) {
        // Span count starts at 0 and is filled in by getItemOffsets; spacing goes up as 0 and is
        // assigned on the next lines.
        super(0, 0, includeEdge, halfEdges);
        this.divider = divider;
        this.spacing = spacing;
        this.edgeless = edgeless;
    }

    public GridDividerDecoration(Drawable divider, int spacing, boolean includeEdge, boolean edgeless) {
        this(divider, spacing, includeEdge, false, edgeless);
    }

    private void drawHorizontalDivider(Canvas c, RecyclerView parent, View child, int position, boolean preTop, boolean preBottom) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

        // Draw divider above the item
        if (preTop) {
            // Not edgeless: the band ends at the top of the item's margin box, filling the gap
            // reserved above it. Edgeless: the band starts there and covers the item's top strip.
            int top = (child.getTop() - params.topMargin - (edgeless ? 0 : spacing));
            int bottom = top + spacing;
            int right = child.getRight() + params.rightMargin;
            int left = child.getLeft() + params.leftMargin;

            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }

        // Draw divider below the item
        if (preBottom) {
            // Mirror of the top case: with spacing 4 and edgeless, the band runs from 4 pixels
            // above the margin bottom down to it.
            int top = (child.getBottom() + params.bottomMargin + (edgeless ? -spacing : 0));
            int bottom = top + spacing;
            int right = child.getRight() + params.rightMargin;
            int left = child.getLeft() + params.leftMargin;

            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }
    }

    private void drawVerticalDivider(Canvas c, RecyclerView parent, View child, int position, boolean preLeft, boolean preRight) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

        int top = (child.getTop() + params.topMargin);
        int bottom = (child.getBottom() + params.bottomMargin);

        if (preLeft) {
            // Same rule as the top line: outside the item when space is reserved, inside its left
            // edge when edgeless.
            int left = (child.getLeft() - params.leftMargin - (edgeless ? 0 : spacing));
            int right = (left + spacing);
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }

        // Draw divider to the right of the item
        if (preRight) {
            int left = (child.getRight() + params.rightMargin + (edgeless ? -spacing : 0));
            int right = (left + spacing);
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Recomputed on every call, with anything other than a GridLayoutManager counted as one
        // column; onDrawOver reads this value when it picks sides.
        spanCount = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();

        }
        // Edgeless or zero-width lines reserve no room, so outRect is left as RecyclerView passed
        // it.
        if (!edgeless && spacing > 0) {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The adapter supplies the item count used to find the last row, so nothing is drawn
        // without it or without a drawable.
        if (divider == null || parent.getAdapter() == null) {
            return;
        }
        final int childCount = parent.getChildCount();
        final int lastCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            boolean preBottom = false;
            boolean preTop = true;
            boolean preLeft = false;
            boolean preRight = false;


            // With edges every item gets top and left lines, the last column or last item a right
            // line, and the last row a bottom line. For example, with 3 spans and 7 items,
            // positions 2 and 6 get right lines, and 4, 5 and 6 get bottom lines because 4 + 3 >=
            // 7.
            if (includeEdge) {
                preRight = (position + 1) % spanCount == 0 || position == lastCount - 1;

                preLeft = true;

                preBottom = (position + spanCount >= lastCount);
            } else {
                // Without edges, lines go only between columns and between rows.
                preLeft = (position % spanCount) != 0;

                // Only the first row, positions 0 to spanCount - 1, skips the top line; right and
                // bottom lines stay off here.
                preTop = position >= spanCount;
            }
            drawHorizontalDivider(c, parent, child, position, preTop, preBottom);

            drawVerticalDivider(c, parent, child, position, preLeft, preRight);
        }
    }
}
