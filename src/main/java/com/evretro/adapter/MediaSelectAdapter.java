/*
 * Lets the user check media items of two kinds: album MediaItem entries and UserMediaJson entries.
 * Each kind gets its own holder type. The checked and touched arrays, both keyed by position, are
 * shared with every holder, and changes made through toggle or setChecked rebind only the affected
 * row.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.AlbumMediaSelectHolder;
import com.evretro.adapter.holder.AlbumImageSelectHolderBase;
import com.evretro.adapter.holder.UserMediaSelectHolder;
import com.evretro.entity.json.user.UserMediaJson;
import com.almenix.album.model.MediaItem;

import java.util.List;

public class MediaSelectAdapter<T> extends GlideAdapter<T, AlbumImageSelectHolderBase<T>> {

    private final SparseBooleanArray touched = new SparseBooleanArray();

    private final SparseBooleanArray checked = new SparseBooleanArray();

    public MediaSelectAdapter(List<T> items, RequestManager glide) {
        super(items, glide);
    }

    public void toggle(int position, boolean touched) {
        // An unset position reads as false, so the first toggle checks it. The touched flag
        // records the caller's value for this change.
        checked.put(position, !checked.get(position));
        this.touched.put(position, touched);
        notifyItemChanged(position);
    }

    public void setChecked(T target, boolean status) {
        // Finds the item by equals through indexOf. An item not in the list is ignored, and a
        // found item is always marked touched.
        int postion = getItems().indexOf(target);
        if (postion != -1) {
            checked.put(postion, status);
            touched.put(postion, true);
            notifyItemChanged(postion);
        }
    }

    public boolean isChecked(int position) {
        return checked.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 builds an album media holder and type 1 a user media holder; any other type
        // returns null.
        switch (viewType) {
            case 0:
                return new AlbumMediaSelectHolder(parent, requestManager, touched, checked);
            case 1:
                return new UserMediaSelectHolder(parent, requestManager, touched, checked);
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        if (item instanceof MediaItem) {
            return 0;
        } else if (item instanceof UserMediaJson) {
            return 1;
        } else {
            // Items of any other class get type -1.
            return -1;
        }
    }
}
