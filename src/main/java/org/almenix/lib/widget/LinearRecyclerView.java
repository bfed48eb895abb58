package org.almenix.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import org.almenix.lib.R;

/**
 * A horizontal or vertical list that iterates through all the adapter items,
 * adding them in a linear fashion with dividers.
 *
 * The views are created by {@link RecyclerView} adapters.
 *
 * <p>
 * The list implements horizontal or vertical dividers using the value
 * {@link #setDividerThickness(int)}. Which dividers are shown can be set by
 * {@link #setShowDividers(int)}.
 * </p>
 */
public class LinearRecyclerView extends IcsLinearLayout {

    /**
     * Keyed by adapter position and rebuilt on every refresh, so an entry is valid only until the
     * next structural change.
     */
    private SparseArray<RecyclerView.ViewHolder> viewHolders = new SparseArray<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * The view to show when the list is empty
     */
    private View emptyView;
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Any structural change tears down and recreates every item view; no views are
            // recycled.
            refreshViewsFromAdapter();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Content changes rebind the existing holders in place, without rebuilding views.
            // Positions that have no holder are skipped.
            if (positionStart >= 0) {
                for (int i = positionStart; i < positionStart + itemCount; ++i) {
                    RecyclerView.ViewHolder viewHolder = viewHolders.get(i);
                    if (viewHolder != null) {
                        adapter.onBindViewHolder(viewHolder, i);
                    }
                }
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshViewsFromAdapter();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshViewsFromAdapter();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            refreshViewsFromAdapter();
        }
    };

    public LinearRecyclerView(Context context) {
        this(context, null);
    }

    // XML launch
    public LinearRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinearListView);

        int dividerThickness = a.getDimensionPixelSize(R.styleable.LinearListView_dividerThickness, 0);
        // Zero keeps the size taken from the divider drawable.
        if (dividerThickness != 0) {
            setDividerThickness(dividerThickness);
        }

        a.recycle();
    }

    /**
     * Set the orientation of the list
     */
    @Override
    public void setOrientation(int orientation) {
        // Thickness lies along the stacking axis, so it moves between width and height. For
        // example, a height of 2 in a vertical list becomes a width of 2 in a horizontal one.
        if (orientation != getOrientation()) {
            // Swap the dividers
            int h = dividerHeight;
            dividerHeight = dividerWidth;
            dividerWidth = h;
        }
        // Call super to assign the orientation
        super.setOrientation(orientation);
    }

    /**
     * Thickness of the divider line: its height in a vertical list, its width
     * in a horizontal one.
     */
    public void setDividerThickness(int size) {
        // Only the dimension for the current orientation is set; the other keeps the drawable's
        // intrinsic size.
        if (getOrientation() == VERTICAL) {
            // vertical layout: divider is horizontal
            dividerHeight = size;
        } else {
            // horizontal layout: divider is vertical
            dividerWidth = size;
        }
        // re-layout
        requestLayout();
    }

    /**
     * Gets the adapter
     *
     * @return the {@link RecyclerView} adapter.
     */
    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return adapter;
    }

    /**
     * Sets the adapter to get view data sets and such. The actual building of
     * the views is done in {@link #refreshViewsFromAdapter()}.
     *
     * @param a the {@link RecyclerView} adapter.
     */
    public void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> a) {
        // The old adapter is unregistered first so its notifications stop rebuilding this list.
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        adapter = a;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }
        refreshViewsFromAdapter();
    }

    /**
     * Register a callback to be invoked when an item in this LinearListView has
     * been clicked.
     *
     * @param listener The callback that will be invoked.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * @return The callback to be invoked with an item in this AdapterView has
     * been clicked, or null id no callback has been set.
     */
    public final OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Sets the view to show if the adapter is empty
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;

        final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = getAdapter();
        final boolean empty = ((adapter == null) || (adapter.getItemCount() == 0));
        updateEmptyViewVisibility(empty);
    }

    /**
     * When the current adapter is empty, the LinearLayout can display a
     * special view called the empty view. The empty view is used to provide
     * feedback to the user that no data has been added to this list.
     *
     * @return the empty view or null if none has been set.
     */
    public View getEmptyView() {
        return emptyView;
    }

    /**
     * With an empty view set, an empty list hides itself and shows that view. Without one, the
     * list stays visible even when empty.
     */
    private void updateEmptyViewVisibility(boolean empty) {
        if (empty) {
            if (emptyView != null) {
                emptyView.setVisibility(VISIBLE);
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(GONE);
            }
            setVisibility(VISIBLE);
        }
    }

    protected void refreshViewsFromAdapter() {
        // Clearing views and holders first means nothing from the previous adapter or data set
        // survives.
        removeAllViews();
        viewHolders.clear();

        // toggle the empty view by whether the adapter has items
        final boolean empty = ((adapter == null) || (adapter.getItemCount() == 0));

        updateEmptyViewVisibility(empty);

        // Draw views from adapter to list
        if (adapter != null) {
            // getItemCount() is re-read on every loop pass.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // This adapter view is based on the adapter's layout and
                // data.
                final View adapterView = createItemView(i);

                // Forward clicks on this view to the item click listener
                adapterView.setOnClickListener(new PositionClickListener(i));

                // Must call this version so the LayoutParams are not reset and
                // margins are not over ridden
                addViewInLayout(adapterView, i, adapterView.getLayoutParams(), true);
            }
        }
    }

    private View createItemView(int position) {
        int viewType = adapter.getItemViewType(position);
        // A new holder is created for every item on every refresh.
        RecyclerView.ViewHolder viewHolder = adapter.onCreateViewHolder(this, viewType);
        adapter.onBindViewHolder(viewHolder, position);
        // Stored so onItemRangeChanged can rebind this item in place.
        viewHolders.put(position, viewHolder);
        return viewHolder.itemView;
    }

    /**
     * Interface definition for a callback to be invoked when an item in this
     * view has been clicked.
     */
    public interface OnItemClickListener {

        /**
         * Callback method to be invoked when an item in this view has been
         * clicked.
         *
         * @param parent LinearListView where the click originated
         * @param view   The view within the LinearListView that was clicked (this
         *               will be a view provided by the adapter)
         * @param id     The row id of the item that was clicked.
         */
        void onItemClick(LinearRecyclerView parent, View view, int position, long id);
    }

    /**
     * Forwards a click on the item at a fixed position to the item click listener.
     */
    private class PositionClickListener implements View.OnClickListener {
        /**
         * Fixed at creation. It stays correct because any structural change rebuilds all
         * listeners.
         */
        int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // A click does nothing without both a listener and an adapter; the item id is looked
            // up at click time.
            if (onItemClickListener != null && adapter != null) {
                onItemClickListener.onItemClick(LinearRecyclerView.this, view, position, adapter.getItemId(position));
            }
        }
    }
}
