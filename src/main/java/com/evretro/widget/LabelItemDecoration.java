/*
 * Extends a divider decoration so that items can carry a text label drawn in the gap before them:
 * above each item in vertical lists and to its left in horizontal ones. getItemOffsets widens that
 * gap by the label's measured size plus the divider size, and onDrawOver draws the labels before
 * the base class draws its dividers. Labels come from a LabelProvider keyed by adapter position;
 * an item whose label is null or empty gets only the plain divider. The Builder adds a text size
 * and color to the divider builder and always builds with the last-item flag set to true.
 */
package com.evretro.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.almenix.recycleviewsupport.decoration.DividerDecoration;

/**
 * 带标签的列表项装饰器，标签由{@link #setLabelProvider(LabelProvider)}设置的标签提供者给出
 */

public class LabelItemDecoration extends DividerDecoration {

    /**
     * Null until setLabelProvider is called; without a provider the decoration behaves as a plain
     * divider.
     */
    LabelProvider labelProvider;
    /**
     * Created only when both a positive text size and a non-zero color were given; while it is
     * null, labels are neither measured nor drawn. textBounds is reused for every measurement.
     */
    Paint paint;
    Rect textBounds;

    protected LabelItemDecoration(Drawable divider, int minSize, boolean firstFlag, int leadingOffset,
                                  int trailingOffset, int leadingId, boolean leadingFlag, int trailingId,
                                  boolean trailingFlag,
                                  boolean ignoreLast, int textColor, float textSize) {
        super(divider, minSize, firstFlag, leadingOffset, trailingOffset, leadingId, leadingFlag, trailingId,
                trailingFlag, ignoreLast);
        // A color of 0 or a size of 0 or less turns labels off.
        if (textSize > 0 && textColor != 0) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            textBounds = new Rect();
        }
    }

    public void setLabelProvider(LabelProvider labelProvider) {
        this.labelProvider = labelProvider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (labelProvider == null || paint == null || disabled) {
            return;
        }
        // This can be RecyclerView.NO_POSITION (-1) for a view being removed; the provider is
        // asked for it anyway.
        int index = parent.getChildAdapterPosition(view);
        String label = labelProvider.getLabel(index);
        if (TextUtils.isEmpty(label)) {
            return;
        }
        paint.getTextBounds(label, 0, label.length(), textBounds);
        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            // The gap is the larger of the divider's intrinsic height and minSize, or minSize when
            // there is no divider. Example: text 30 px tall, divider 1 px, minSize 2 makes top
            // grow by 32.
            int offset = divider != null ? Math.max(divider.getIntrinsicHeight(), minSize) : minSize;
            outRect.top += textBounds.height() + offset;
        } else {
            int offset = divider != null ? Math.max(divider.getIntrinsicWidth(), minSize) : minSize;
            // In horizontal lists the text width is added to left.
            outRect.left += textBounds.width() + offset;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (labelProvider != null && paint != null) {
            final int childCount = parent.getChildCount();
            if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    int index = parent.getChildAdapterPosition(child);
                    String label = labelProvider.getLabel(index);
                    if (TextUtils.isEmpty(label)) {
                        continue;
                    }
                    final RecyclerView.LayoutParams params =
                            (RecyclerView.LayoutParams) child.getLayoutParams();
                    // Same gap as in getItemOffsets, so the baseline sits offset pixels above the
                    // child's top margin and the text rises into the height reserved for it.
                    int offset = divider != null ? Math.max(divider.getIntrinsicHeight
                            (), minSize) : minSize;
                    paint.getTextBounds(label, 0, label.length(), textBounds);
                    //让文字居中
                    int top = child.getTop() - params.topMargin - offset;
                    // x centers the text in the list's content width: width 1080, no padding and
                    // text 200 px wide give x = 440.
                    c.drawText(label,
                            (parent.getWidth() - parent.getPaddingLeft() -
                                    parent.getPaddingRight() -
                                    textBounds.width()) / 2, top, paint);

                }

            } else {
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    int index = parent.getChildAdapterPosition(child);
                    String label = labelProvider.getLabel(index);
                    if (TextUtils.isEmpty(label)) {
                        continue;
                    }
                    final RecyclerView.LayoutParams params =
                            (RecyclerView.LayoutParams) child.getLayoutParams();
                    int offset = (divider != null ? Math.max(divider.getIntrinsicWidth(), minSize) :
                            minSize);
                    int left = child.getLeft() - params.leftMargin - offset;
                    // The baseline y is half of the content height less the text height: height
                    // 200, no padding and text 40 px tall give y = 80.
                    paint.getTextBounds(label, 0, label.length(), textBounds);
                    //让文字居中
                    c.drawText(label, left,
                            (parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom() -
                                    textBounds.height()) / 2,
                            paint);
                }
            }
        }
        // Runs after the labels, so the dividers are painted over them.
        super.onDrawOver(c, parent, state);
    }


    /**
     * Returns the label for an adapter position, or null or empty for no label.
     */
    public interface LabelProvider {

        String getLabel(int index);
    }

    public static class Builder extends DividerDecoration.Builder {

        protected Builder(Drawable drawable) {
            super(drawable);
        }

        public static Builder create(Drawable drawable) {
            return new Builder(drawable);
        }

        /**
         * Both default to 0, so a builder that never calls setLabelStyle produces a decoration
         * that draws no labels.
         */
        private float textSize;
        private int textColor;

        public Builder setLabelStyle(float textSize, int textColor) {
            this.textColor = textColor;
            this.textSize = textSize;
            return this;
        }

        /**
         * These overrides only narrow the return type, so chained calls keep the Builder type and
         * can reach this class's build.
         */
        @Override
        public Builder setDividerSize(int dividerSize) {
            super.setDividerSize(dividerSize);
            return this;
        }

        @Override
        public Builder setOffsets(int leadingOffset, int trailingOffset) {
            super.setOffsets(leadingOffset, trailingOffset);
            return this;
        }

        @Override
        public Builder setFirstFlag(boolean firstFlag) {
            super.setFirstFlag(firstFlag);
            return this;
        }

        @Override
        public Builder setEdgeFlags(boolean leadingFlag, boolean trailingFlag) {
            super.setEdgeFlags(leadingFlag, trailingFlag);
            return this;
        }

        @Override
        public LabelItemDecoration build() {
            // ignoreLast is always true here; setLastFlag below returns the builder without
            // storing its argument.
            return new LabelItemDecoration(drawable, dividerSize, firstFlag,
                    leadingOffset, trailingOffset, viewId, leadingFlag, trailingViewId, trailingFlag, true,
                    textColor, textSize);
        }

        @Override
        public Builder setViewIds(int leadingViewId, int trailingViewId) {
            super.setViewIds(leadingViewId, trailingViewId);
            return this;
        }

        @Override
        public Builder setLastFlag(boolean lastFlag) {
            return this;
        }
    }
}
