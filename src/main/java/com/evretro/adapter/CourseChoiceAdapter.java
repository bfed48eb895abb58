/*
 * Single-choice list of tree node records, where the checked row is the one at selectedPosition.
 * The selection can be set by index, by record equality, or by matching a code against each
 * record's name. Each of these redraws every row, so the previously checked row is cleared.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.evretro.adapter.holder.UserProfessionHolder;
import com.evretro.db.entity.TreeNodeRecord;
import com.almenix.recycleviewsupport.adapter.BindingRecyclerAdapter;

import java.util.List;

public class CourseChoiceAdapter extends BindingRecyclerAdapter<TreeNodeRecord, UserProfessionHolder> {

    /**
     * -1 matches no position, so nothing is checked at first.
     */
    private int selectedPosition = -1;

    public CourseChoiceAdapter(List<TreeNodeRecord> dataList) {
        super(dataList);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition){
        // The new value is stored either way, but only a change triggers a redraw.
        boolean changed = this.selectedPosition != selectedPosition;
        this.selectedPosition = selectedPosition;
        if(changed){
            notifyItemRangeChanged(0,getItemCount());
        }
    }

    @Override
    protected void bindViewHolder(UserProfessionHolder holder, int position) {
        super.bindViewHolder(holder, position);
        // The checked state is applied after the base bind, so it is the last value set on the
        // name view.
        holder.nameView.setChecked(selectedPosition==position);
    }

    public void selectItem(TreeNodeRecord item) {
        if (item == null) {
            return;
        }
        List<TreeNodeRecord> sports = getItems();
        int position;
        // The assignment inside the condition runs only for a non-empty list that contains the
        // item. Unlike setSelectedPosition, this redraws even if the index is unchanged.
        if (sports != null && !sports.isEmpty() && (position = sports.indexOf(item)) != -1) {
            selectedPosition = position;
            notifyItemRangeChanged(0, sports.size());
        }
    }


    public void selectByCode(String code){
        if(TextUtils.isEmpty(code)){
            return;
        }
        List<TreeNodeRecord> sports = getItems();
        if(sports==null || sports.isEmpty()){
            return;
        }
        for(int index=0; index<sports.size(); index++){
            TreeNodeRecord sport = sports.get(index);
            // The code is compared with each record's name and the first match wins; no match
            // leaves the selection as it was.
            if(code.equals(sport.getName())){
                selectedPosition = index;
                notifyItemRangeChanged(0,sports.size());
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserProfessionHolder(parent);
    }
}
