/*
 * Shows a full-screen popup with a vertical list of family members and an add row as footer. Each
 * member row shows a blurred background, a round avatar, the name, an optional image count and a
 * selection indicator. ChildAdapter keeps the members, the selected position and a count per
 * member id, and it writes the selection and count into each holder just before binding. Tapping
 * the footer calls onAddChild, and tapping a member calls onChildSelected only when the selection
 * changes. setChildren reloads the list and tries to keep the same member selected, and
 * showAsDropDown lines up the pointer triangle with the anchor.
 */
package com.evretro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.adapter.GlideAdapter;
import com.evretro.adapter.holder.AbstractGlideHolder;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.transform.BlurTransformation;
import com.evretro.util.DisplayHelper;

import java.util.List;

public class ChildSelectPopup extends PopupWindowCompat {

    /**
     * Receives member selections made by tapping or kept across setChildren, and taps on the add
     * row.
     */
    public static interface ChildSelectListener {

        public void onChildSelected(FamilyMembersJson child);

        public void onAddChild();

    }

    private static class ChildAdapter extends GlideAdapter<FamilyMembersJson,ChildViewHolder> {

        /**
         * Defaults to 0. It is not range-checked, so it can hold -1 after an id that is not in the
         * list has been looked up.
         */
        private int selectedPosition;

        /**
         * Counts keyed by member id. An entry stays even when its id is not in the list, so a
         * count that is set early is shown once that member is bound.
         */
        private LongSparseArray<Long> childCounts=new LongSparseArray<>();

        ChildAdapter(List<FamilyMembersJson> data, com.bumptech.glide.RequestManager requestManager) {
            super(data, requestManager);
        }

        /**
         * Scans the list in order and compares ids with equals; a null id or no match gives -1.
         */
        private int indexOfChild(Long id) {
            if(id==null) return -1;
            List<FamilyMembersJson> children=getItems();
            for(int i=0;i<children.size();i++){
                if(children.get(i).id.equals(id)) return i;
            }
            return -1;
        }

        /**
         * With no data or an index out of range this yields whatever getItem returns for that position.
         */
        public FamilyMembersJson getSelectedChild() {
            return getItem(selectedPosition);
        }

        @Override
        protected void bindViewHolder(ChildViewHolder holder, int position) {
            // Both holder fields are set before super.bindViewHolder so they are in place for the
            // row's bind; ChildViewHolder.bindItem reads them.
            holder.selected=selectedPosition==position;
            // A member with no recorded count gets null, which hides the count label.
            holder.childCount=childCounts.get(getItem(position).id, null);
            super.bindViewHolder(holder, position);
        }

        /**
         * A null id is ignored; otherwise the count is stored and only the matching row, if
         * present, is rebound.
         */
        public void setChildCount(Long id,Long childCount) {
            if(id!=null) {
                childCounts.put(id, childCount);
                int idx=indexOfChild(id);
                if (idx!=-1) notifyItemChanged(idx);
            }
        }

        /**
         * Returns true only when the position changes, and that result is what gates
         * onChildSelected. All rows are rebound so the old indicator is cleared as well.
         */
        public boolean selectPosition(int position) {
            if(selectedPosition !=position) {
                selectedPosition =position;
                notifyItemRangeChanged(0,getItemCount());
                return true;
            }
            else return false;
        }

        /**
         * An id that is not in the list becomes position -1 and is stored like any other position.
         */
        public boolean selectChildById(Long id) {
            return selectPosition(indexOfChild(id));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChildViewHolder(parent,requestManager);
        }
    }

    private static class ChildViewHolder extends AbstractGlideHolder<FamilyMembersJson> {

        boolean selected;
        Long childCount;

        /**
         * Field initializers run after the super constructor, so itemView has already been
         * inflated when these lookups run.
         */
        private ImageView selectedIndicator=ButterKnife.findById(itemView, R.id.item_main_user_life_record_child_sel_ind);
        private ImageView background=ButterKnife.findById(itemView, R.id.item_main_user_life_record_child_bg);
        private ImageView avatar=ButterKnife.findById(itemView, R.id.item_main_user_life_record_child_avatar);
        private TextView nameView=ButterKnife.findById(itemView, R.id.item_main_user_life_record_child_name);
        private TextView imageCountView=ButterKnife.findById(itemView, R.id.item_main_user_life_record_child_img_count);
        private TextView imageCountLabel=ButterKnife.findById(itemView, R.id.item_main_user_life_record_child_img_count_label);

        private int backgroundRadius=itemView.getResources().getDimensionPixelSize(R.dimen.item_main_user_life_record_child_bg_radius);

        ChildViewHolder(ViewGroup parent, com.bumptech.glide.RequestManager requestManager) {
            super(R.layout.item_main_user_life_record_child, parent, requestManager);
        }

        @Override
        protected void bindItem(FamilyMembersJson data, int position) {
            final Context context=itemView.getContext();
            String smallAvatar=DisplayHelper.toSmallPicUrl(data.avatar);
            // The same URL from toSmallPicUrl feeds two loads: a center-cropped, blurred,
            // rounded-corner copy for the row background, and a circle-cropped copy for the avatar
            // that falls back to the default avatar drawable.
            imageManager.load(smallAvatar).asBitmap().transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),new BlurTransformation(context),new jp.wasabeef.glide.transformations.RoundedCornersTransformation(context,backgroundRadius,0)).into(background);
            imageManager.load(smallAvatar).asBitmap().placeholder(R.drawable.main_user_life_record_child_default_avatar).
                    error(R.drawable.main_user_life_record_child_default_avatar).transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)}).
                    into(avatar);
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the row is
            // selected.
            selectedIndicator.setVisibility(selected ?View.VISIBLE:View.INVISIBLE);
            nameView.setText(data.name);
            // A null, zero or negative count hides the label and clears the number.
            if(childCount!=null&&childCount>0) {
                imageCountLabel.setVisibility(View.VISIBLE);
                imageCountView.setText(String.valueOf(childCount));
            } else {
                imageCountLabel.setVisibility(View.INVISIBLE);
                imageCountView.setText(null);
            }
        }
    }


    private RecyclerView recyclerView;
    private ChildAdapter childAdapter;
    private com.almenix.recycleviewsupport.adapter.HeaderAdapter adapterWrapper;
    private View addChildView;
    private View contentView;
    private View triangleView;
    private ChildSelectListener listener;

    /**
     * Inflates the popup layout, wraps the member adapter so the add row is its footer, and routes
     * taps through one listener.
     */
    @SuppressLint("InflateParams")
    public ChildSelectPopup(Context context, com.bumptech.glide.RequestManager requestManager) {
        super(context, null, R.style.MainUserLifeRecordSelChildPopup);

        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        contentView= LayoutInflater.from(context).inflate(R.layout.view_main_user_life_record_sel_child,null);
        recyclerView=(RecyclerView)contentView.findViewById(R.id.main_user_life_record_sel_child_list);
        triangleView=contentView.findViewById(R.id.main_user_life_record_sel_child_list_tri);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        // With no item animator, the full-range rebinds on each selection change redraw without
        // change animations.
        recyclerView.setItemAnimator(null);

        childAdapter =new ChildAdapter(null,requestManager);
        adapterWrapper=new com.almenix.recycleviewsupport.adapter.HeaderAdapter(childAdapter);
        addChildView= LayoutInflater.from(context).inflate(R.layout.item_main_user_life_record_child_add,recyclerView,false);
        adapterWrapper.setFooterViews(new View[]{addChildView});
        recyclerView.setAdapter(adapterWrapper);

        int spacing=context.getResources().getDimensionPixelSize(R.dimen.main_user_life_record_child_list_item_spacing);
        recyclerView.addItemDecoration(com.almenix.recycleviewsupport.decoration.DividerDecoration.Builder.ofDrawable(null).setDividerSize(spacing).setFirstFlag(false).setLastFlag(false).build());
        com.almenix.recycleviewsupport.click.RecyclerItemClicks.from(recyclerView).setOnItemClickListener(new com.almenix.recycleviewsupport.click.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // The add row is matched by identity before any position logic, because it also
                // has a position in the wrapped list.
                if(view==addChildView) {
                    if(listener!=null) {
                        listener.onAddChild();
                    }
                } else if(childAdapter.selectPosition(position)) {
                    FamilyMembersJson child= childAdapter.getSelectedChild();
                    if(child!=null&&listener!=null) {
                        listener.onChildSelected(child);
                    }
                }

            }
        });

        setContentView(contentView);
        dismissOnOutsideTouch(recyclerView);
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.alpha_30_black));
    }

    public FamilyMembersJson getSelectedChild() {
        return childAdapter.getSelectedChild();
    }

    /**
     * A null member is ignored. Selection goes by id, so a different object with the same id
     * selects the same row.
     */
    public void selectChild(FamilyMembersJson child) {
        if(child==null) return;
        childAdapter.selectChildById(child.id);
    }

    public void setListener(ChildSelectListener listener) {
        this.listener = listener;
    }

    public void setChildCount(Long childId,Long count) {
        childAdapter.setChildCount(childId, count);
    }

    /**
     * With resetSel the list is cleared before the previous selection is read. The selected member
     * is read before addAll, because after it the stored position would point into the new list.
     * If that member's id lands at a different position, the selection follows it and the listener
     * is told; e.g. id 7 moving from index 0 to 2 fires onChildSelected with it, while id 7
     * staying at index 0 fires nothing.
     */
    public void setChildren(List<FamilyMembersJson> children,boolean resetSel) {
        if(resetSel) childAdapter.clearItems();
        FamilyMembersJson selChild=childAdapter.getSelectedChild();
        childAdapter.addAll(true, children);
        if (selChild!=null&& childAdapter.selectChildById(selChild.id)) {
            if(listener!=null) listener.onChildSelected(childAdapter.getSelectedChild());
        }
    }

    /**
     * The triangle's left margin is the anchor's center minus half the triangle's width minus the
     * content padding; e.g. anchor left 100, width 80, triangle width 20 and padding 10 give
     * 100+40-10-10 = 120. The anchor's left is measured within its own parent, and the triangle's
     * layout params must be MarginLayoutParams.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff,int gravity) {
        // Center the triangle pointer under the anchor view
        ((ViewGroup.MarginLayoutParams)triangleView.getLayoutParams()).leftMargin=
                anchor.getLeft()+anchor.getWidth()/2- anchor.getContext().getResources().
                        getDimensionPixelSize(R.dimen.main_user_life_record_sel_child_list_tri_w)/2-contentView.getPaddingLeft();
        // The margin is set first so it is already in place when the popup lays out on showing.
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
