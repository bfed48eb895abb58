/*
 * Horizontally scrolling strip that holds one TextView per pager page inside an inner
 * LinearLayout. setViewPager hooks a page listener and builds the tabs. While the pager scrolls,
 * the listener records the position and offset, scrolls the strip to keep the moving tab centred,
 * and invalidates; onDraw then paints the indicator from those two fields. Page selection only
 * toggles each tab's selected state.
 */
package com.almenix.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs for the pages of a ViewPager, one per page title, with an indicator line under the current
 * tab that follows the pager while it scrolls. Tapping a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private ViewPager pager;
    /**
     * These hold the page and the fraction towards the next page, as last reported by the pager or
     * reset by notifyDataSetChanged; onDraw reads them.
     */
    private int currentPosition;
    private float currentPositionOffset;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Puts the tab's centre, shifted by the offset, at the strip's centre. A tab at
                // left 300 and width 100 in a strip 400 wide, with offset 0, gives scroll 150, so
                // the tab shows at 150 to 250.
                scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
            }
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport lets the weighted tabs stretch to the strip's width when they fit.
        setFillViewport(true);
        // A ViewGroup skips its own onDraw by default, and the indicator is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        TypedValue accent = new TypedValue();
        boolean resolved = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        // Uses the theme's accent when it resolves to a colour value, and a fixed fallback colour
        // otherwise.
        indicatorPaint.setColor(resolved && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT ? accent.data : 0xff33b5e5);
    }

    /**
     * Builds one tab per page of the pager's adapter, which must already be set.
     */
    public void setViewPager(ViewPager pager) {
        // The listener is removed from the old pager so that pager stops moving this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds every tab from the adapter. Call it again whenever the page count or titles change;
     * setViewPager must have run first.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            // The side padding is six indicator heights, which is 12dp, for example 24px at
            // density 2.
            int padding = indicatorHeight * 6;
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 shares the row equally among the tabs.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // The indicator restarts under the pager's current page, with no slide.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        updateSelection(currentPosition);
        invalidate();
    }

    private void updateSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        // With no tabs yet, or a position beyond them, no line is drawn.
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Between two pages the line slides from one tab to the next.
        if (currentPositionOffset > 0f && next != null) {
            // With offset 0.25, a tab from 0 to 100 and the next from 100 to 250, the line runs
            // from 25 to 137.5.
            left = left + currentPositionOffset * (next.getLeft() - left);
            right = right + currentPositionOffset * (next.getRight() - right);
        }
        int height = getHeight();
        // The line sits on the strip's bottom edge and is indicatorHeight (2dp) tall.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
