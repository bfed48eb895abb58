/*
 * Shows MediaItem thumbnails in a selectable grid. Selection lives in a SparseBooleanArray keyed
 * by adapter position. The constructor seeds it from items found in the list. After that it
 * changes only through the click listener built in bindViewHolder, which updates the array, the
 * holder's mask and the optional OnItemSelectListener together. setSelectable and setHidden switch
 * flags for images and videos separately, and they rebind every row only when a flag really
 * changes.
 */
package com.almenix.album.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.almenix.album.adapter.holder.MediaViewHolder;
import com.almenix.album.model.MediaItem;
import com.almenix.recycleviewsupport.adapter.BindingRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MediaGridAdapter extends BindingRecyclerAdapter<MediaItem, MediaViewHolder> {

    /**
     * Keyed by position rather than by item, so it stays correct only while positions match
     * getItems(); a missing key reads as false.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    private OnItemSelectListener listener;
    private RequestManager requestManager;
    private boolean videoSelectable = true;
    private boolean imageSelectable = true;
    private boolean hideVideos = false;
    private boolean hideImages = false;

    public MediaGridAdapter(List<MediaItem> items, List<MediaItem> selectedItems, RequestManager requestManager) {
        super(items);
        this.requestManager = requestManager;
        selectItems(selectedItems, true);
    }

    /**
     * Marks each given item that equals an entry of the current list and skips the rest; a null or
     * empty list changes nothing and notifies nothing. silent skips the full refresh, as the
     * constructor does.
     */
    private void selectItems(List<MediaItem> selectedItems, boolean silent) {
        if (selectedItems != null && selectedItems.size() > 0) {
            ArrayList<MediaItem> items = getItems();
            for (MediaItem item : selectedItems) {
                int index = items.indexOf(item);
                if (index != -1)
                    this.selectedItems.put(index, true);

            }

            if (!silent)
                notifyDataSetChanged();
        }
    }

    /**
     * The mask shows the new state at once without a rebind, and the listener is told after the
     * array is updated.
     */
    private void setItemSelected(boolean selected, int position, MediaViewHolder holder) {
        selectedItems.put(position, selected);
        holder.mask.setSelected(selected);
        if (listener != null) {
            listener.onItemSelected(getItem(position), selected);
        }
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MediaViewHolder createHolder(ViewGroup parent, int viewType) {
        return new MediaViewHolder(parent, requestManager);
    }

    @Override
    protected void bindViewHolder(final MediaViewHolder holder, final int position) {
        MediaItem item = getItem(position);

        // Both flags are chosen by item kind. For example, a video with hideVideos false and
        // videoSelectable false still shows its box, but the box is enabled only if the video is
        // already selected.
        boolean hidden = item.isImage ? hideImages : hideVideos;
        boolean selectable = item.isImage ? imageSelectable : videoSelectable;

        if (hidden) {
            // Holders are recycled, so the listeners are cleared here; otherwise a hidden row
            // would keep a click handler bound to an earlier position.
            holder.checkArea.setOnClickListener(null);
            holder.checkBox.setOnClickListener(null);
            holder.checkBox.setVisibility(View.GONE);
        } else {

            holder.checkBox.setVisibility(View.VISIBLE);
            // An already selected item stays enabled even when its kind is not selectable, so the
            // user can still uncheck it.
            holder.checkBox.setEnabled(selectable || selectedItems.get(position));
            holder.itemView.setEnabled(selectable || selectedItems.get(position));
            holder.checkBox.setChecked(selectedItems.get(position));
            holder.mask.setSelected(selectedItems.get(position));

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the check area toggles the box as a tap on the box itself does.
                    if (view != holder.checkBox && holder.checkBox.isEnabled()) {
                        holder.checkBox.toggle();
                    }
                    // The stored state is updated only when it differs from the box. A tap on the
                    // area of a disabled box does not toggle it, so nothing changes.
                    if (holder.checkBox.isChecked() != selectedItems.get(position)) {
                        setItemSelected(holder.checkBox.isChecked(), position, holder);
                    }
                }
            };
            holder.checkBox.setOnClickListener(clickListener);
            holder.checkArea.setOnClickListener(clickListener);
        }
        super.bindViewHolder(holder, position);
    }


    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Clears every selection and re-marks the given items against the items already in the
     * adapter, then refreshes all rows.
     */
    public void setData(List<MediaItem> items) {
        selectedItems.clear();
        selectItems(items, false);
    }

    public void setSelectable(boolean video, boolean image) {
        // Comparing before assigning is what lets an unchanged call skip the rebind.
        boolean changed = videoSelectable != video || imageSelectable != image;
        videoSelectable = video;
        imageSelectable = image;

        if (changed) {
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    public void setHidden(boolean video, boolean image) {
        boolean changed = hideVideos != video || hideImages != image;
        hideVideos = video;
        hideImages = image;
        if (changed) {
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(MediaItem item, boolean selected);
    }
}
