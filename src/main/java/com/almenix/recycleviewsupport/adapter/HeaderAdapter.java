/*
 * Lays positions out as headers first, then the wrapped rows moved down by the header count, then
 * footers. An observer made on first use re-sends every change of the wrapped adapter at the moved
 * positions. Header and footer views get their holders at creation and are never bound afterwards.
 * Binding, window and recycle callbacks reach the wrapped adapter only for its own holders. The
 * attached RecyclerView is kept so footers can span a staggered grid.
 */
package com.almenix.recycleviewsupport.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.almenix.recycleviewsupport.holder.LoadMoreHolder;
import com.almenix.recycleviewsupport.holder.PositionHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps an adapter with header views before its rows and footer views after them. Each header and
 * footer view gets its own view type, counted down from the highest type given, so they never
 * share a type with the wrapped rows.
 */
public class HeaderAdapter extends WrapperRecyclerAdapter {

    private final ArrayList<View> headers = new ArrayList<>();
    private final ArrayList<View> footers = new ArrayList<>();
    /**
     * Parallel to headers: entry i is the view type of header i, so every add or remove must touch
     * both lists.
     */
    private final ArrayList<Integer> headerTypes = new ArrayList<>();
    private final ArrayList<Integer> footerTypes = new ArrayList<>();
    /**
     * The next type to hand out. It only decreases, so types are never reused, even after
     * removeHeader or setFooterViews.
     */
    private int nextViewType;
    /**
     * Set only while attached and read when choosing footer layout params.
     */
    private RecyclerView recyclerView;

    /**
     * Passes every change of the wrapped rows on, moved past the headers.
     */
    private RecyclerView.AdapterDataObserver observer;

    /**
     * Made on first use: the super constructor sets the wrapped adapter before this class's fields
     * are set.
     */
    private RecyclerView.AdapterDataObserver observer() {
        if (observer == null) observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // With 2 headers, a change at wrapped row 0 is reported at position 2.
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView only ever reports single-item moves.
                notifyItemMoved(fromPosition + getHeaderCount(), toPosition + getHeaderCount());
            }
        };
        return observer;
    }

    public HeaderAdapter(RecyclerView.Adapter adapter) {
        this(adapter, null, null);
    }

    public HeaderAdapter(RecyclerView.Adapter adapter, View[] headerViews, View[] footerViews) {
        // Header and footer types start at Integer.MAX_VALUE and count down.
        this(adapter, headerViews, footerViews, Integer.MAX_VALUE);
    }

    /**
     * @param maxViewType the view type of the first header or footer; later ones count down from it
     */
    public HeaderAdapter(RecyclerView.Adapter adapter, View[] headerViews, View[] footerViews, int maxViewType) {
        super(adapter);
        // Must be set before the views below are added, since each one takes its type from it.
        nextViewType = maxViewType;
        if (headerViews != null) addHeaderViews(headerViews);
        if (footerViews != null) setFooterViews(footerViews);
    }

    @Override
    protected void setWrappedAdapter(RecyclerView.Adapter adapter) {
        // Unregisters from the previous wrapped adapter so its changes stop arriving here.
        if (wrapped != null) wrapped.unregisterAdapterDataObserver(observer());
        super.setWrappedAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(observer());
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        setWrappedAdapter(adapter);
        // Refreshes everything, since the new adapter's row count and types can differ.
        notifyDataSetChanged();
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return wrapped;
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    private int getInnerCount() {
        // Without a wrapped adapter the middle block has zero rows, so only headers and footers
        // show.
        return wrapped == null ? 0 : wrapped.getItemCount();
    }

    public void addHeaderView(View view) {
        addHeader(view);
    }

    public void addHeaderViews(View[] views) {
        for (View view : views) addHeader(view);
    }

    public void addHeaders(View... views) {
        addHeaderViews(views);
    }

    /**
     * A view already among the headers is not added again.
     */
    public void addHeader(View view) {
        // Null is ignored too.
        if (view == null || headers.contains(view)) return;
        headers.add(view);
        // Takes the type and then decrements: with the default maximum, the first header gets
        // Integer.MAX_VALUE and the next Integer.MAX_VALUE - 1.
        headerTypes.add(nextViewType--);
        // The new header is the last one, so it is inserted at headers.size() - 1, just before the
        // wrapped rows.
        notifyItemInserted(headers.size() - 1);
    }

    public void removeHeader(View view) {
        int index = headers.indexOf(view);
        if (index < 0) return;
        headers.remove(index);
        headerTypes.remove(index);
        // The header's list index is also its adapter position, since headers come first.
        notifyItemRemoved(index);
    }

    public void setFooterViews(View[] views) {
        // Old footer types are thrown away and new ones are taken from nextViewType, so each call
        // uses fresh types.
        footers.clear();
        footerTypes.clear();
        for (View view : views) {
            if (view == null || footers.contains(view)) continue;
            footers.add(view);
            footerTypes.add(nextViewType--);
        }
        // A full refresh, since footers may be replaced, reordered or removed all at once.
        notifyDataSetChanged();
    }

    /**
     * Appends the headers of another adapter, for example the one this adapter replaces.
     */
    public void copyHeaders(HeaderAdapter from) {
        // Works on an array copy, so copying from this same adapter doesn't change the list being
        // iterated, and every view would then be skipped as a duplicate.
        if (from != null) addHeaderViews(from.headers.toArray(new View[0]));
    }

    /**
     * Inserts the footers of another adapter into this one's footers, starting at index.
     */
    public void copyFooters(int index, HeaderAdapter from) {
        if (from == null || from.footers.isEmpty()) return;
        ArrayList<View> merged = new ArrayList<>(footers);
        ArrayList<View> copied = new ArrayList<>(from.footers);
        // Drops views that are already this adapter's footers, so they keep their current place.
        copied.removeAll(merged);
        // An index past the end appends: with 2 footers, index 5 inserts at 2.
        merged.addAll(Math.min(index, merged.size()), copied);
        setFooterViews(merged.toArray(new View[0]));
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getInnerCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        // With 2 headers, 3 wrapped rows and 1 footer, positions 0–1 are headers, 2–4 are wrapped
        // rows 0–2 and 5 is footer 0.
        if (position < headerCount) return headerTypes.get(position);
        int inner = position - headerCount;
        int innerCount = getInnerCount();
        if (inner < innerCount) return wrapped.getItemViewType(inner);
        return footerTypes.get(inner - innerCount);
    }

    @Override
    public long getItemId(int position) {
        int inner = position - getHeaderCount();
        // Headers and footers report NO_ID.
        return inner >= 0 && inner < getInnerCount() ? wrapped.getItemId(inner) : RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Looked up by type, since RecyclerView asks for holders by type, and each header or
        // footer type belongs to exactly one view.
        int index = headerTypes.indexOf(viewType);
        if (index >= 0) return new FixedHolder(headers.get(index), viewType);
        index = footerTypes.indexOf(viewType);
        if (index >= 0) {
            FixedHolder holder = new FixedHolder(footers.get(index), viewType);
            // Full span is set up here, because fixed holders are never bound again.
            bindFooterHolder(holder);
            return holder;
        }
        // Any other type goes to the wrapped adapter through the superclass.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inner = position - getHeaderCount();
        // Fixed and load-more holders are skipped, so nothing here binds them.
        if (!isFixedHolder(holder) && inner >= 0 && inner < getInnerCount()) {
            wrapped.onBindViewHolder(holder, inner);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        int inner = position - getHeaderCount();
        if (!isFixedHolder(holder) && inner >= 0 && inner < getInnerCount()) {
            // A null payload list becomes empty, so the wrapped adapter always gets a list.
            wrapped.onBindViewHolder(holder, inner, payloads == null ? Collections.emptyList() : payloads);
        }
    }

    /**
     * Lets a footer row take the whole width of a staggered grid.
     */
    protected void bindFooterHolder(RecyclerView.ViewHolder holder) {
        // Does nothing before attachment or under any other layout manager.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams gridParams = params instanceof StaggeredGridLayoutManager.LayoutParams
                    ? (StaggeredGridLayoutManager.LayoutParams) params
                    : new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gridParams.setFullSpan(true);
            holder.itemView.setLayoutParams(gridParams);
        }
    }

    private boolean isFixedHolder(RecyclerView.ViewHolder holder) {
        // LoadMoreHolder counts as fixed too, so the wrapped adapter never gets callbacks for it.
        return holder instanceof FixedHolder || holder instanceof LoadMoreHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Fixed holders always answer true, which tells RecyclerView to recycle them anyway.
        return isFixedHolder(holder) || super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Window and recycle callbacks reach the wrapped adapter only for holders it created.
        if (!isFixedHolder(holder)) super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!isFixedHolder(holder)) super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!isFixedHolder(holder)) super.onViewRecycled(holder);
    }

    /**
     * Holder of one header or footer view; its position field keeps the view type.
     */
    static class FixedHolder extends PositionHolder {
        FixedHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }
}
