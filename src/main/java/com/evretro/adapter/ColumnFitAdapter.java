/*
 * Wraps another recycler adapter so every item is a square of a fixed width. When fitting to width
 * is enabled, it also caps the item count at the number of squares that fit across the recycler's
 * inner width. Binding is delegated straight to the wrapped adapter.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.almenix.recycleviewsupport.adapter.WrapperAdapter;

import java.util.List;

public class ColumnFitAdapter extends WrapperAdapter {

    private final int itemWidth;
    private final RecyclerView recyclerView;
    private final int spacing;
    private final boolean fitToWidth;

    public ColumnFitAdapter(RecyclerView.Adapter adapter, RecyclerView recyclerView, int itemWidth, int spacing, boolean fitToWidth) {
        super(adapter);
        this.itemWidth = itemWidth;
        this.spacing = spacing;
        this.recyclerView = recyclerView;
        this.fitToWidth = fitToWidth;
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        if(fitToWidth) {
            int parentWidth = recyclerView.getMeasuredWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
            // Each item is counted with one gap, and one extra gap is added to the width because
            // the last item needs none; for an inner width of 330, spacing 10 and item width 100
            // this gives 340 / 110 = 3. itemWidth + spacing must be nonzero, and before the
            // recycler is measured the width is 0, which yields 0 unless spacing alone covers an
            // item.
            int shownCount = (parentWidth + spacing) / (itemWidth + spacing);
            itemCount = Math.min(shownCount, itemCount);
        }
        return itemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        ViewGroup.LayoutParams param = holder.itemView.getLayoutParams();
        // Width and height both take itemWidth, which makes every cell square.
        param.width = itemWidth;
        param.height = itemWidth;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        wrappedAdapter.onBindViewHolder(holder, position, payloads);
    }
}
