/*
 * Lists price options with one selected position, starting at 0. A tap on a row selects it and
 * calls the listener, while setSelectedPosition changes the selection without a callback; both go
 * through updateSelection.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evretro.adapter.holder.ActivitiesPriceHolder;
import com.evretro.entity.json.activities.ActivitiesPriceJson;
import com.almenix.recycleviewsupport.adapter.BaseRecyclerAdapter;

import java.util.List;

public class ActivitiesPriceAdapter extends BaseRecyclerAdapter<ActivitiesPriceJson, ActivitiesPriceHolder> {

    public interface OnPriceSelectedListener{
        void onPriceSelected(int position);
    }

    /**
     * Position of the highlighted row; the listener below may be null, in which case taps only
     * change the highlight.
     */
    int selectedPosition=0;
    OnPriceSelectedListener listener;

    public ActivitiesPriceAdapter(List<ActivitiesPriceJson> data) {
        super(data);
    }

    /**
     * A repeat of the current selection does nothing; otherwise every row is rebound, since the
     * previously selected row must also drop its highlight.
     */
    private void updateSelection(int selection,boolean callback){
        if(selectedPosition!=selection){
            selectedPosition=selection;
            notifyItemRangeChanged(0,getItemCount());
            if(callback&&listener!=null) listener.onPriceSelected(selection);
        }
    }

    public void setSelectedPosition(int selection){
        updateSelection(selection,false);
    }

    @Override
    protected void bind(final ActivitiesPriceHolder holder, final int position) {
        // Highlight comes from the shared selectedPosition, so a full refresh updates old and new
        // rows alike.
        holder.priceText.setSelected(position==selectedPosition);
        super.bind(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelection(position,true);
            }
        });

    }

    public void setOnPriceSelectedListener(OnPriceSelectedListener listener){
        this.listener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivitiesPriceHolder(parent);
    }

}
