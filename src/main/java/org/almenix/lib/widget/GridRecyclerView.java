/*
 * GridLayout that shows every item of a RecyclerView adapter at once in spanCount columns, with no
 * recycling. Setting an adapter registers a data observer. Inserts, removals, moves and full
 * changes rebuild all children through populateItems, which creates and binds one view holder per
 * position and keeps it in a map keyed by position. Range changes only rebind the holders already
 * held. Each child gets a click wrapper that reports its position and adapter id to the item click
 * listener, and an optional empty view replaces the grid when there are no items.
 */
package org.almenix.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import org.almenix.lib.R;

public class GridRecyclerView extends GridLayout
{
    private int spanCount;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private GridRecyclerView.ItemClickListener onItemClickListener;
    private View emptyView;
    /**
     * Holders from the last rebuild, keyed by position; populateItems clears and refills this so
     * that the keys match the current children.
     */
    private SparseArray<RecyclerView.ViewHolder> viewHolders = new SparseArray<>();
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver()
    {
        @Override
        public void onChanged()
        {
            populateItems();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount)
        {
            // Rebinds in place without recreating views; positions with no held holder are
            // skipped.
            if (positionStart >= 0)
            {
                for (int i = positionStart; i < positionStart + itemCount; i ++)
                {
                    RecyclerView.ViewHolder holder = viewHolders.get(i);
                    if (holder != null)
                    {
                        adapter.onBindViewHolder(holder, i);
                    }
                }
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount)
        {
            populateItems();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount)
        {
            populateItems();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount)
        {
            populateItems();
        }
    };

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridRecyclerView);
        // One column when grvSpanCount is absent.
        spanCount = a.getInt(R.styleable.GridRecyclerView_grvSpanCount, 1);
        setColumnCount(spanCount);
    }

    public GridRecyclerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public GridRecyclerView(Context context)
    {
        this(context, null);
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter()
    {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> newAdapter)
    {
        if (this.adapter != null)
        {
            // Unregistered before the swap, so changes in the old adapter no longer rebuild this
            // grid.
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = newAdapter;
        if (this.adapter != null)
        {
            this.adapter.registerAdapterDataObserver(dataObserver);
        }
        // Runs even for a null adapter, which removes all children and applies the empty state.
        populateItems();
    }

    public void setOnItemClickListener(GridRecyclerView.ItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    public final GridRecyclerView.ItemClickListener getOnItemClickListener()
    {
        return onItemClickListener;
    }

    public void setEmptyView(View view)
    {
        emptyView = view;
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = getAdapter();
        // Counts as empty when there is no adapter or it has no items.
        final boolean empty = ((adapter == null) || (adapter.getItemCount() == 0));
        updateEmptyState(empty);
    }

    public View getEmptyView()
    {
        return emptyView;
    }

    private void updateEmptyState(boolean empty)
    {
        if (empty) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
                // With an empty view, the grid itself is hidden in its place; without one, the
                // grid stays visible even when empty.
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyView != null) emptyView.setVisibility(View.GONE);
            setVisibility(View.VISIBLE);
        }
    }

    protected void populateItems()
    {
        removeAllViews();
        viewHolders.clear();
        // The empty state is decided before children are built, from the item count at this
        // moment.
        updateEmptyState(adapter == null || adapter.getItemCount() == 0);
        if (adapter != null)
        {
            for (int i = 0; i < adapter.getItemCount(); i ++)
            {
                View view = createItemView(i);
                // Each wrapper keeps the position from build time; every structural change
                // rebuilds all children, so these positions stay in step with the adapter.
                view.setOnClickListener(new ItemClickWrapper(i));
                // Passing true for preventRequestLayout adds each child without a separate layout
                // request.
                addViewInLayout(view, i, view.getLayoutParams(), true);
            }
        }
    }

    private View createItemView(int position)
    {
        int viewType = adapter.getItemViewType(position);
        // The grid is passed as the parent view when the holder is created.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(this, viewType);
        adapter.onBindViewHolder(holder, position);
        viewHolders.put(position, holder);
        return holder.itemView;
    }

    private class ItemClickWrapper implements OnClickListener
    {
        int position;

        public ItemClickWrapper(int position)
        {
            this.position = position;
        }

        @Override
        public void onClick(View v)
        {
            if (onItemClickListener != null && adapter != null)
            {
                // The item id is read from the adapter at click time, not at build time.
                onItemClickListener.onItemClick(
                    GridRecyclerView.this,
                    v,
                    position,
                    adapter.getItemId(position)
                );
            }
        }
    }

    public interface ItemClickListener
    {
        void onItemClick(GridRecyclerView gridView, View itemView, int position, long itemId);
    }
}
