package com.almenix.recycleviewsupport.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration for {@link GridLayoutManager}.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Package-private so GridDividerDecoration can reset spacing and spanCount after construction.
     */
    int spacing;
    int spanCount;
    boolean includeEdge;
    boolean halfEdges;

    /**
     * Create a spacing item decoration.
     *
     * @param spanCount number of columns
     * @param spacing size of spacing
     * @param includeEdge whether to include the edge spacing
     */
    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, includeEdge, false);
    }
    /**
     * Create a spacing item decoration.
     *
     * @param spanCount number of columns
     * @param spacing size of spacing
     * @param includeEdge whether to include the edge spacing
     * @param halfEdges whether to skip the top and bottom spacing
     */
    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge, boolean halfEdges) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.halfEdges = halfEdges;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Assumes every item spans one column; items with larger spans get offsets computed for
        // the wrong column.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Splits the spacing so each column loses the same total width, for example spacing 30
            // with 3 spans gives left/right of 30/10, 20/20 and 10/30.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (!halfEdges) {
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                // Every item gets bottom spacing, and the first row also gets top spacing, so
                // outer rows have full edges.
                outRect.bottom = spacing; // item bottom

            }

        } else {
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            // Same split without outer edges, for example spacing 30 with 3 spans gives 0/20,
            // 10/10 and 20/0.
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
            if (!halfEdges && position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
