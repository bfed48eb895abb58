/*
 * Sets one shared click listener on every child view of a RecyclerView, both those present at
 * creation and those attached later. It turns each click into the holder's adapter position and
 * id, and hands them to the registered listeners once the filters have passed it. The instance
 * lives in a view tag, so from and its aliases return the same object for the same RecyclerView.
 */
package com.almenix.recycleviewsupport.click;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.almenix.recycleviewsupport.R;

import java.util.ArrayList;

/**
 * Item clicks for a RecyclerView: a click listener is set on each item view as it is attached, and
 * the item's adapter position and id are handed to the listeners. One instance is kept per
 * RecyclerView, in a view tag.
 */
public class RecyclerItemClicks {

    private final RecyclerView recyclerView;
    private final ArrayList<OnItemClickListener> listeners = new ArrayList<>();
    private final ArrayList<ItemClickFilter> filters = new ArrayList<>();

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            // A view whose adapter position isn't known yet gives NO_POSITION, and its click is
            // dropped.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Filters run in the order they were added, and the first one that returns true stops
            // the click.
            for (ItemClickFilter filter : filters) {
                if (filter.filterClick(recyclerView, v, position)) {
                    return;
                }
            }
            // The holder's id is NO_ID unless the adapter has stable ids.
            long id = holder.getItemId();
            // Iterates a copy, so a listener may add or remove listeners during the call.
            for (OnItemClickListener listener : new ArrayList<>(listeners)) {
                listener.onItemClick(recyclerView, v, position, id);
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // Set again on every attach, replacing any click listener the view had.
                    view.setOnClickListener(clickListener);
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            };

    private RecyclerItemClicks(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Stored here so later from and getExisting calls return this instance.
        recyclerView.setTag(R.id.rvs_item_clicks, this);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
        // Children already attached don't fire the attach listener, so they get the click listener
        // here.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setOnClickListener(clickListener);
        }
    }

    /**
     * Returns the instance of this RecyclerView, made on first use.
     */
    public static RecyclerItemClicks from(RecyclerView recyclerView) {
        RecyclerItemClicks clicks = getExisting(recyclerView);
        return clicks != null ? clicks : new RecyclerItemClicks(recyclerView);
    }

    /**
     * Same as from, as are the aliases below.
     */
    public static RecyclerItemClicks addTo(RecyclerView recyclerView) {
        return from(recyclerView);
    }

    public static RecyclerItemClicks attach(RecyclerView recyclerView) {
        return from(recyclerView);
    }

    public static RecyclerItemClicks attachTo(RecyclerView recyclerView) {
        return from(recyclerView);
    }

    public static RecyclerItemClicks bind(RecyclerView recyclerView) {
        return from(recyclerView);
    }

    /**
     * Returns the instance of this RecyclerView, or null if none was made.
     */
    public static RecyclerItemClicks getExisting(RecyclerView recyclerView) {
        return (RecyclerItemClicks) recyclerView.getTag(R.id.rvs_item_clicks);
    }

    /**
     * Replaces all listeners with this one; null removes them.
     */
    public RecyclerItemClicks setOnItemClickListener(OnItemClickListener listener) {
        listeners.clear();
        return addOnItemClickListener(listener);
    }

    public RecyclerItemClicks addOnItemClickListener(OnItemClickListener listener) {
        // A listener that is already present isn't added twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    public RecyclerItemClicks addItemClickFilter(ItemClickFilter filter) {
        // Unlike listeners, the same filter can be added more than once.
        if (filter != null) {
            filters.add(filter);
        }
        return this;
    }
}
