package org.almenix.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A linear layout that draws its own dividers between items, based on the
 * divider, showDividers, dividerPadding and measureWithLargestChild
 * attributes. For all the other details, see {@link android.widget.LinearLayout}
 * <p/>
 * The divider thickness is taken from the divider drawable's intrinsic width
 * and height, kept in <code>dividerWidth</code> and <code>dividerHeight</code>.
 */
public class IcsLinearLayout extends LinearLayout {

    protected int dividerHeight;
    protected int dividerWidth;

    /**
     * Order matters: the indices 0 to 3 read below (divider, measureWithLargestChild,
     * showDividers, dividerPadding) are positions in this array, so reordering it changes which
     * attribute each lookup gets.
     */
    private static final int[] dividerAttributes = new int[]{
            android.R.attr.divider,
            android.R.attr.measureWithLargestChild,
            android.R.attr.showDividers,
            android.R.attr.dividerPadding
    };

    /**
     * Evaluated once when the class loads; it picks the clip-rect drawing path for ColorDrawable
     * dividers on older platforms.
     */
    private static final boolean isApi11OrLater = Build.VERSION.SDK_INT >= 11;
    private int showDividers;
    private int dividerPadding;
    private boolean measureWithLargestChild;
    private Drawable divider;
    private boolean isColorDivider;

    /**
     * Creates a new empty LinearLayout.
     *
     * @param context The view's Context.
     */
    public IcsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, dividerAttributes);
        setDividerDrawable(a.getDrawable(0));
        showDividers = a.getInt(2, 0);
        dividerPadding = a.getDimensionPixelSize(3, 0);
        measureWithLargestChild = a.getBoolean(1, false);
        a.recycle();
    }

    /**
     * Reads only from the defStyle theme attribute, with no XML attributes;
     * measureWithLargestChild keeps its default of false here.
     */
    public IcsLinearLayout(Context context, int defStyle) {
        super(context);
        TypedArray a = context.obtainStyledAttributes(null, dividerAttributes, defStyle, 0);
        setDividerDrawable(a.getDrawable(0));
        dividerPadding = a.getDimensionPixelSize(3, 0);
        showDividers = a.getInteger(2, 0);
        a.recycle();
    }

    /**
     * Set how dividers should be shown between items in this layout
     *
     * @param showDividers One or more of {@link #SHOW_DIVIDER_BEGINNING},
     *                     {@link #SHOW_DIVIDER_MIDDLE}, or {@link #SHOW_DIVIDER_END}, or {@link #SHOW_DIVIDER_NONE}
     *                     to show no dividers.
     * @attr ref android.R.styleable#LinearLayout_showDividers
     */
    @Override
    public void setShowDividers(int showDividers) {
        // A relayout is requested only on a real change; assigning the same value again costs
        // nothing.
        if (showDividers != this.showDividers) {
            requestLayout();
            invalidate();
        }
        this.showDividers = showDividers;
    }

    /**
     * @return A flag set indicating how dividers should be shown around items.
     * @see #setShowDividers(int)
     * @attr ref android.R.styleable#LinearLayout_showDividers
     */
    @Override
    public int getShowDividers() {
        return showDividers;
    }

    /**
     * Set a drawable to be used as a divider between items. The drawable's
     * intrinsic width and height are used as the divider size.
     *
     * @param divider Drawable that will divide each item.
     * @attr ref android.R.styleable#LinearLayout_divider
     */
    @Override
    public void setDividerDrawable(Drawable divider) {
        // Passing the same instance again is a no-op, so its intrinsic size is not re-read.
        if (divider == this.divider) {
            return;
        }
        this.divider = divider;
        this.isColorDivider = (divider instanceof ColorDrawable);
        if (divider != null) {
            dividerWidth = divider.getIntrinsicWidth();
            dividerHeight = divider.getIntrinsicHeight();
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        // A ViewGroup skips onDraw unless willNotDraw is cleared, so dividers are drawn only while
        // a drawable is set.
        setWillNotDraw(divider == null);
        requestLayout();
    }

    /**
     * Set padding displayed on both ends of dividers.
     *
     * @param padding padding value in pixel that will be applied to each end
     */
    @Override
    public void setDividerPadding(int padding) {
        dividerPadding = padding;
    }

    /**
     * Get the padding size used to inset dividers in pixels
     *
     * @see #setDividerPadding(int)
     */
    @Override
    public int getDividerPadding() {
        return dividerPadding;
    }

    /**
     * Get the width of the current divider drawable.
     */
    @Override
    public int getDividerWidth() {
        return dividerWidth;
    }

    /**
     * Divider space is reserved by writing the divider thickness into the child's own LayoutParams
     * margin before measuring. A divider at this index replaces any top or left margin the child
     * declared.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        int index = indexOfChild(child);
        final int orientation = getOrientation();
        final android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) child.getLayoutParams();
        if (hasDividerAt(index)) {
            if (orientation == VERTICAL) {
                params.topMargin = dividerHeight;
            } else {
                params.leftMargin = dividerWidth;
            }
        }

        final int count = getChildCount();
        // The last child also carries the end divider, as its bottom or right margin.
        if (index == count - 1) {
            if (hasDividerAt(count)) {
                if (orientation == VERTICAL) {
                    params.bottomMargin = dividerHeight;
                } else {
                    params.rightMargin = dividerWidth;
                }
            }
        }

        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (divider != null) {
            if (getOrientation() == VERTICAL) {
                drawVerticalDividers(canvas);
            } else {
                drawHorizontalDividers(canvas);
            }
        }

        // Children are drawn after onDraw, in dispatchDraw, so they would paint over any divider
        // that overlapped them; dividers sit in the margin gaps, so normally nothing overlaps.
        super.onDraw(canvas);
    }

    /**
     * Draw a divider at the top of each visible item.
     *
     * @param canvas the canvas to draw divider on
     */
    void drawVerticalDividers(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child != null && child.getVisibility() != GONE) {
                if (hasDividerAt(i)) {
                    final android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) child.getLayoutParams();
                    // The divider fills the top margin set during measurement. For example, a
                    // child top of 60 with a margin of 8 gives a divider from 52 to 60.
                    final int top = child.getTop() - lp.topMargin;
                    drawHorizontalDivider(canvas, top);
                }
            }
        }

        // With no children, getChildCount() is 0 and hasDividerAt(0) answers with the beginning
        // flag, not the end flag.
        if (hasDividerAt(count)) {
            // This is the last child even when it is GONE.
            final View child = getChildAt(count - 1);
            int bottom;
            if (child == null) {
                // Without a child, the divider sits just inside the bottom padding. Height 200,
                // bottom padding 10 and divider 4 give a top of 186.
                bottom = getHeight() - getPaddingBottom() - dividerHeight;
            } else {
                bottom = child.getBottom();
            }
            drawHorizontalDivider(canvas, bottom);
        }
    }

    /**
     * Draw a divider at the left side of each visible item.
     *
     * @param canvas the canvas to draw divider on
     */
    void drawHorizontalDividers(Canvas canvas) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child != null && child.getVisibility() != GONE) {
                if (hasDividerAt(i)) {
                    final android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) child.getLayoutParams();
                    final int left = child.getLeft() - lp.leftMargin;
                    drawVerticalDivider(canvas, left);
                }
            }
        }

        if (hasDividerAt(count)) {
            final View child = getChildAt(count - 1);
            int right;
            if (child == null) {
                right = getWidth() - getPaddingRight() - dividerWidth;
            } else {
                right = child.getRight();
            }
            drawVerticalDivider(canvas, right);
        }
    }

    void drawHorizontalDivider(Canvas canvas, int top) {
        if (isColorDivider && !isApi11OrLater) {
            /*
             * Before API 11 a ColorDrawable divider is drawn through a clip
             * rect instead of by setting its bounds.
             */
            canvas.save();
            // The divider spans the padded width, inset by dividerPadding at each end.
            canvas.clipRect(getPaddingLeft() + dividerPadding, top, getWidth() - getPaddingRight() - dividerPadding, top + dividerHeight);
            divider.draw(canvas);
            canvas.restore();
        } else {
            divider.setBounds(getPaddingLeft() + dividerPadding, top, getWidth() - getPaddingRight() - dividerPadding, top + dividerHeight);
            divider.draw(canvas);
        }
    }

    void drawVerticalDivider(Canvas canvas, int left) {
        if (isColorDivider && !isApi11OrLater) {
            canvas.save();
            canvas.clipRect(left, getPaddingTop() + dividerPadding, left + dividerWidth, getHeight() - getPaddingBottom() - dividerPadding);
            divider.draw(canvas);
            canvas.restore();
        } else {
            divider.setBounds(left, getPaddingTop() + dividerPadding, left + dividerWidth, getHeight() - getPaddingBottom() - dividerPadding);
            divider.draw(canvas);
        }
    }

    /**
     * Checks whether a divider should be drawn at this index.
     *
     * @return <code>true</code> if a divider should be drawn at this index,
     * <code>false</code> otherwise.
     */
    protected boolean hasDividerAt(int index) {
        // Index 0 means before the first child and getChildCount() means after the last. Any other
        // index is the gap before that child.
        if (index == 0) {
            return (showDividers & SHOW_DIVIDER_BEGINNING) != 0;
        } else if (index == getChildCount()) {
            return (showDividers & SHOW_DIVIDER_END) != 0;
        } else if ((showDividers & SHOW_DIVIDER_MIDDLE) != 0) {
            boolean isThereAnyVisibleNextViews;
            // A middle divider is placed only if some earlier child is not GONE, so leading GONE
            // children never leave a divider. The child at the index itself is not checked here;
            // the callers check it.
            for (int i = index - 1; i >= 0; --i) {// Make sure there is a
                // visible view
                // before this view.
                if (getChildAt(i).getVisibility() != GONE) {
                    isThereAnyVisibleNextViews = true;
                    return isThereAnyVisibleNextViews;
                }
            }
            isThereAnyVisibleNextViews = false;
            return isThereAnyVisibleNextViews;
        } else {
            return false;
        }
    }

    @Override
    public boolean isMeasureWithLargestChildEnabled() {
        return measureWithLargestChild;
    }

    @Override
    public void setMeasureWithLargestChildEnabled(boolean enabled) {
        measureWithLargestChild = enabled;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ordinary measurement runs first; the largest-child pass then reads the measured sizes it
        // produced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measureWithLargestChild) {
            switch (getOrientation()) {
                case HORIZONTAL:
                    measureHorizontalWithLargestChild();
                    break;
                case VERTICAL:
                    measureVerticalWithLargestChild();
                    break;
            }
        }
    }

    private void measureHorizontalWithLargestChild() {
        final int childCount = getChildCount();

        // Find out the width of the largest child
        int maxWidth = 0;
        // Every child counts toward the maximum, including GONE ones.
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            maxWidth = Math.max(child.getMeasuredWidth(), maxWidth);
        }

        // Re-measure children taking the largest child into account.
        int childTotalWidth = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) child.getLayoutParams();
                if (lp.weight > 0) {
                    // Only weighted children are stretched to the largest width. Their height
                    // stays as measured.
                    child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                    childTotalWidth += maxWidth;
                } else {
                    childTotalWidth += child.getMeasuredWidth();
                }
                // These margins include the divider thickness written in measureChildWithMargins.
                childTotalWidth += lp.leftMargin;
                childTotalWidth += lp.rightMargin;
            }
        }

        // Update wrap_content width
        int widthSize = childTotalWidth;
        // A weighted child of 40, an unweighted child of 60, a middle divider of 2 and padding of
        // 8 on each side give 60 + 2 + 60 + 16 = 138.
        widthSize += getPaddingLeft() + getPaddingRight();
        int heightSize = getMeasuredHeight();
        // This replaces the width the first pass computed, whatever the mode of the width spec.
        setMeasuredDimension(widthSize, heightSize);
    }

    private void measureVerticalWithLargestChild() {
        final int childCount = getChildCount();

        // Find out the height of the largest child
        int maxHeight = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // GONE children count here too.
            maxHeight = Math.max(child.getMeasuredHeight(), maxHeight);
        }

        // Re-measure children taking the largest child into account.
        int childTotalHeight = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) child.getLayoutParams();
                if (lp.weight > 0) {
                    // Only weighted children are stretched to the largest height. Their width
                    // stays as measured.
                    child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
                    childTotalHeight += maxHeight;
                } else {
                    childTotalHeight += child.getMeasuredHeight();
                }
                childTotalHeight += lp.topMargin;
                childTotalHeight += lp.bottomMargin;
            }
        }

        // Update wrap_content height
        int heightSize = childTotalHeight;
        heightSize += getPaddingTop() + getPaddingBottom();
        // The width from the first pass is kept; only the height is replaced.
        setMeasuredDimension(getMeasuredWidth(), heightSize);
    }
}
