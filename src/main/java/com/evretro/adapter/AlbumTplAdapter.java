/*
 * Lists AlbumTplJson templates where one is marked selected. The selection is stored as a
 * position, drawn through the row view's selected state, and read back with getSelectedItem.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.AlbumTplHolder;
import com.evretro.entity.json.album.tpl.AlbumTplJson;

import java.util.List;

public class AlbumTplAdapter extends GlideAdapter<AlbumTplJson, AlbumTplHolder> {

    /**
     * Defaults to 0, so the first template is selected and returned by getSelectedItem until
     * another position is chosen.
     */
    private int selectedPosition;

    public AlbumTplAdapter(List<AlbumTplJson> items, RequestManager glide) {
        super(items, glide);
    }

    public AlbumTplJson getSelectedItem() {
        return getItem(selectedPosition);
    }

    @Override
    protected void onBindItem(AlbumTplHolder holder, int position) {
        // Set on every bind so that a recycled view drops a highlight left from its previous
        // position. The selected position is compared with the adapter position, for example 3 ==
        // 3 gives true.
        holder.itemView.setSelected(position == selectedPosition);
        super.onBindItem(holder, position);
    }

    public boolean setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyItemRangeChanged(0, getItemCount());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumTplHolder(parent, requestManager);
    }
}
