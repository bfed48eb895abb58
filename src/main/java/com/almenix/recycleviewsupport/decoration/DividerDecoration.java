package com.almenix.recycleviewsupport.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.almenix.recycleviewsupport.adapter.HeaderAdapter;

/**
 * Draws a divider before each child of a LinearLayoutManager list, and can inset it by offsets or
 * by the edges of views inside the child.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    protected final Drawable divider;
    protected final int minSize;

    protected final int trailingOffset;
    protected final int leadingOffset;

    protected final int trailingViewId;
    protected final int leadingViewId;

    protected boolean leadingUsesTop = false;
    protected boolean trailingUsesTop = true;

    protected boolean disabled = false;
    protected boolean includeFirstItem = false;

    protected PositionFilter filter;

    /** Header rows of a HeaderAdapter get neither space nor a divider. */
    protected boolean skipHeaders;
    /** A LinearLayoutManager orientation that overrides the layout manager's, or -1. */
    protected int orientation = -1;

    protected DividerDecoration(Drawable divider, int minSize, boolean disabled,
                                int leadingOffset, int trailingOffset,
                                int leadingViewId, boolean leadingUsesTop,
                                int trailingViewId, boolean trailingUsesTop,
                                boolean includeFirstItem) {
        this(divider, minSize, disabled, leadingOffset, trailingOffset, leadingViewId,
                leadingUsesTop, trailingViewId, trailingUsesTop, includeFirstItem, null);
    }

    protected DividerDecoration(Drawable divider, int minSize, boolean disabled,
                                int leadingOffset, int trailingOffset,
                                int leadingViewId, boolean leadingUsesTop,
                                int trailingViewId, boolean trailingUsesTop,
                                boolean includeFirstItem,
                                PositionFilter filter) {
        this.divider = divider;
        this.minSize = minSize;
        this.leadingViewId = leadingViewId;
        this.leadingUsesTop = leadingUsesTop;

        this.trailingViewId = trailingViewId;
        this.trailingUsesTop = trailingUsesTop;

        this.leadingOffset = leadingOffset;
        this.trailingOffset = trailingOffset;

        this.disabled = disabled;
        this.includeFirstItem = includeFirstItem;

        this.filter = filter;
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        // Starting at index 1 skips the first attached child, not adapter position 0, so after
        // scrolling the topmost visible item also gets no divider.
        for (int i = includeFirstItem ? 0 : 1; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if ((filter != null && !filter.accept(position)) || isHeader(parent, position)) {
                continue;
            }
            int top = parent.getPaddingTop();
            final int parentHeight = parent.getHeight();
            int bottom = parentHeight - parent.getPaddingBottom();

            top += leadingOffset;
            bottom -= trailingOffset;

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider thickness is never below minSize, even when the drawable's own width is
            // smaller.
            final int dividerHeight = Math.max(divider.getIntrinsicWidth(), minSize);
            final int left = child.getLeft() - params.leftMargin;
            // right is smaller than left here, so the divider sits just before the child;
            // setBounds below receives them swapped into order.
            final int right = left - dividerHeight;

            if (leadingViewId != 0) {
                View leadingView = child.findViewById(leadingViewId);
                if (leadingView != null) {
                    // Offsets are taken relative to the child, so a leading view at 16 px moves
                    // the start of the divider 16 px further in.
                    top += leadingUsesTop ? leadingView.getTop() : leadingView.getBottom();
                }
            }

            if (trailingViewId != 0) {
                View trailingView = child.findViewById(trailingViewId);
                if (trailingView != null) {
                    bottom -= trailingUsesTop ? trailingView.getTop() : trailingView.getBottom();
                }
            }

            // The divider spans from top to bottom, between the leading and trailing limits.
            divider.setBounds(right, top, left, bottom);
            divider.draw(c);
        }
    }


    /**
     * Draws a horizontal line above each child, for vertical lists.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = includeFirstItem ? 0 : 1; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if ((filter != null && !filter.accept(position)) || isHeader(parent, position)) {
                continue;
            }
            int left = parent.getPaddingLeft();
            final int parentWidth = parent.getWidth();
            int right = parentWidth - parent.getPaddingRight();

            left += leadingOffset;
            right -= trailingOffset;

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int dividerHeight = Math.max(divider.getIntrinsicHeight(), minSize);
            final int top = child.getTop() - params.topMargin;
            // bottom is above top here, so the line occupies the space just over the child;
            // setBounds below receives them in order.
            final int bottom = top - dividerHeight;

            if (leadingViewId != 0) {
                View leadingView = child.findViewById(leadingViewId);
                if (leadingView != null) {
                    left += leadingUsesTop ? leadingView.getLeft() : leadingView.getRight();
                }
            }

            if (trailingViewId != 0) {
                View trailingView = child.findViewById(trailingViewId);
                if (trailingView != null) {
                    right -= trailingUsesTop ? trailingView.getLeft() : trailingView.getRight();
                }
            }


            // Arguments are ordered as left, top, right, bottom, with bottom being the smaller y.
            divider.setBounds(left, bottom, right, top);
            divider.draw(c);
        }
    }

    /**
     * Throws IllegalStateException for any layout manager that is not a LinearLayoutManager;
     * GridLayoutManager extends it and passes.
     */
    protected int getOrientation(RecyclerView parent) {
        if (orientation != -1) {
            return orientation;
        }
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (disabled) {
            return;
        }

        if (divider == null && minSize <= 0) {
            return;
        }
        // Adapter position 0, and NO_POSITION (-1), get no space unless includeFirstItem is set.
        if (!includeFirstItem && parent.getChildAdapterPosition(view) < 1) {
            return;
        }
        if (filter != null && !filter.accept(parent.getChildAdapterPosition(view))) {
            return;
        }
        if (isHeader(parent, parent.getChildAdapterPosition(view))) {
            return;
        }
        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            // Space is reserved only on the leading side, matching where onDrawOver paints.
            outRect.top = Math.max(divider != null ? divider.getIntrinsicHeight() : 0, minSize);
        } else {
            outRect.left = Math.max(divider != null ? divider.getIntrinsicWidth() : 0, minSize);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no drawable, a minSize still reserves empty space in getItemOffsets but nothing is
        // painted.
        if (divider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        // A vertical list needs horizontal lines between rows, hence the crossed method names.
        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    private boolean isHeader(RecyclerView parent, int position) {
        return skipHeaders && parent.getAdapter() instanceof HeaderAdapter
                && position < ((HeaderAdapter) parent.getAdapter()).getHeaderCount();
    }

    public static Builder builder(Context context, int drawableRes) {
        return Builder.ofResource(context, drawableRes);
    }

    /**
     * Return false to give a position neither space nor a divider.
     */
    public interface PositionFilter {
        boolean accept(int position);
    }

    public static class Builder {
        protected Drawable drawable;
        protected int viewId;
        protected int trailingViewId;

        protected boolean leadingFlag = false, trailingFlag = true;
        protected boolean firstFlag = false, lastFlag = false;
        protected int leadingOffset;
        protected int trailingOffset;
        protected PositionFilter filter;

        protected Builder(Drawable drawable) {
            this.drawable = drawable;
        }


        public static Builder ofResource(Context context, int drawableRes) {
            return new Builder(ContextCompat.getDrawable(context, drawableRes));
        }

        public static Builder ofDrawable(Drawable drawable) {
            return new Builder(drawable);
        }

        public static Builder create(Context context, int drawableRes) {
            return ofResource(context, drawableRes);
        }

        public static Builder from(Context context, int drawableRes) {
            return ofResource(context, drawableRes);
        }

        public static Builder from(Drawable drawable) {
            return ofDrawable(drawable);
        }

        protected boolean skipHeaders;
        protected int orientation = -1;

        public Builder skipHeaders(boolean skipHeaders) {
            this.skipHeaders = skipHeaders;
            return this;
        }

        /**
         * @param orientation LinearLayoutManager.HORIZONTAL or VERTICAL, used instead of the layout
         *                    manager's
         */
        public Builder setMode(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder filter(PositionFilter filter) {
            return setFilter(filter);
        }

        public Builder setPositionFilter(PositionFilter filter) {
            return setFilter(filter);
        }

        public Builder size(int dividerSize) {
            return setDividerSize(dividerSize);
        }

        public Builder margin(int leadingOffset, int trailingOffset) {
            return setOffsets(leadingOffset, trailingOffset);
        }

        public Builder setMargin(int leadingOffset, int trailingOffset) {
            return setOffsets(leadingOffset, trailingOffset);
        }

        public Builder showFirstDivider(boolean firstFlag) {
            return setFirstFlag(firstFlag);
        }

        public Builder showLastDivider(boolean lastFlag) {
            return setLastFlag(lastFlag);
        }

        public Builder setDrawEdge(boolean lastFlag) {
            return setLastFlag(lastFlag);
        }

        public Builder alignToView(int leadingViewId, int trailingViewId) {
            return setViewIds(leadingViewId, trailingViewId);
        }

        public Builder alignLeftTo(int leadingViewId, int trailingViewId) {
            return setViewIds(leadingViewId, trailingViewId);
        }

        public Builder setAnchorView(int leadingViewId, int trailingViewId) {
            return setViewIds(leadingViewId, trailingViewId);
        }

        public Builder drawEdges(boolean leadingFlag, boolean trailingFlag) {
            return setEdgeFlags(leadingFlag, trailingFlag);
        }

        public Builder setDrawEdges(boolean leadingFlag, boolean trailingFlag) {
            return setEdgeFlags(leadingFlag, trailingFlag);
        }

        public Builder insetEnabled(boolean leadingFlag, boolean trailingFlag) {
            return setEdgeFlags(leadingFlag, trailingFlag);
        }

        public Builder setFilter(PositionFilter filter) {
            this.filter = filter;
            return this;
        }

        /**
         * The leading id is kept in viewId, which build passes on as leadingViewId.
         */
        public Builder setViewIds(int leadingViewId, int trailingViewId) {
            this.viewId = leadingViewId;
            this.trailingViewId = trailingViewId;
            return this;
        }

        public Builder setEdgeFlags(boolean leadingFlag, boolean trailingFlag) {
            this.leadingFlag = leadingFlag;
            this.trailingFlag = trailingFlag;
            return this;
        }

        public Builder setOffsets(int leadingOffset, int trailingOffset) {
            this.leadingOffset = leadingOffset;
            this.trailingOffset = trailingOffset;
            return this;
        }

        public Builder setDividerSize(int dividerSize) {
            this.dividerSize = dividerSize;
            return this;
        }

        public Builder setFirstFlag(boolean firstFlag) {
            this.firstFlag = firstFlag;
            return this;
        }

        public Builder setLastFlag(boolean lastFlag) {
            this.lastFlag = lastFlag;
            return this;
        }

        protected int dividerSize;

        public DividerDecoration build() {
            // Arguments are mapped positionally: firstFlag becomes disabled, lastFlag becomes
            // includeFirstItem, and dividerSize becomes minSize.
            DividerDecoration decoration = new DividerDecoration(drawable, dividerSize, firstFlag, leadingOffset, trailingOffset, viewId, leadingFlag, trailingViewId, trailingFlag, lastFlag, filter);
            decoration.skipHeaders = skipHeaders;
            decoration.orientation = orientation;
            return decoration;
        }
    }
}
