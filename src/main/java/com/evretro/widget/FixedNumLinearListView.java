/*
 * A linear list that limits its children in one of two modes read from XML attributes. When
 * fixedChildCount is above 0, adds beyond that count are refused and each child gets weight 1.
 * Otherwise, when childSize is above 0, each child's size along the orientation is set to
 * childSize during measurement, and children that no longer fit in the padded space are removed.
 * With both attributes at 0 it measures as the superclass does.
 */
package com.evretro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evretro.R;

import org.almenix.lib.widget.LinearRecyclerView;

/**
 * 固定列表部件允许显示的子view的数量
 */
public class FixedNumLinearListView extends LinearRecyclerView {
    public FixedNumLinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedNumLinearListView);
        childSize = a.getDimensionPixelSize(R.styleable.FixedNumLinearListView_fixedChildSize, 0);
        // When above 0 this takes precedence, and childSize is then ignored.
        fixedChildCount = a.getInt(R.styleable.FixedNumLinearListView_fixedChildCount, 0);
        matchChildHeight = a.getBoolean(R.styleable.FixedNumLinearListView_fixedMatchChildHeight, false);
        a.recycle();
    }

    private boolean matchChildHeight = false;
    private int childSize;
    private int fixedChildCount;

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        // Once fixedChildCount children exist, further adds are refused: with a count of 3, the
        // fourth returns false.
        return (fixedChildCount > 0 && getChildCount() == fixedChildCount) ?
                false : super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedChildCount > 0) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                LinearLayout.LayoutParams ep = (LinearLayout.LayoutParams) getChildAt(i).getLayoutParams();
                // Weight 1 on every child so the fixed set of children shares the length.
                ep.weight = 1;
            }
        } else if (childSize > 0) {
            // get preferred sizes
            int preferredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            int preferredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
            int availableWidth = preferredWidth - getPaddingLeft()
                    - getPaddingRight();
            int availableHeight = preferredHeight - getPaddingTop()
                    - getPaddingBottom();
            int childrenCount = getChildCount();
            int usedSize = 0;
            int removeIndex = -1;
            if (getOrientation() == VERTICAL) {
                for (int i = 0; i < childrenCount; i++) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getChildAt(i)
                            .getLayoutParams();
                    int place = childSize + lp.topMargin + lp.bottomMargin;
                    // Vertical example: 200 px available, childSize 60 and margins 5 + 5 give 70
                    // per child; two children use 140, a third would reach 210, so removal starts
                    // at index 2.
                    if (usedSize + place > availableHeight) {
                        removeIndex = i;
                        break;
                    } else {
                        lp.height = childSize;
                        if (matchChildHeight) {
                            // With matchChildHeight, the cross-axis size also becomes childSize,
                            // making square cells.
                            lp.width = childSize;
                        }
                    }
                    usedSize += place;
                }
            } else {
                for (int i = 0; i < childrenCount; i++) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getChildAt(i)
                            .getLayoutParams();
                    int place = childSize + lp.leftMargin + lp.rightMargin;
                    if (usedSize + place > availableWidth) {
                        removeIndex = i;
                        break;
                    } else {
                        lp.width = childSize;
                        if (matchChildHeight) {
                            lp.height = childSize;
                        }
                    }
                    usedSize += place;
                }
            }
            if (removeIndex >= 0) {
                // Every child from the first one that failed to fit to the end is removed inside
                // the layout pass.
                removeViewsInLayout(removeIndex, childrenCount - removeIndex);
            }
        }
        // The superclass measures with the layout params set above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
