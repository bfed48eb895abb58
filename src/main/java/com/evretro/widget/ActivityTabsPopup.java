/*
 * Shows a full-screen popup that holds a three-column grid of search filter names, with one tab
 * checked. setFilters builds a fresh TabAdapter and swaps it into the RecyclerView made in the
 * constructor, and selectIndex forwards to whichever adapter is current. A tap first tells the
 * outside listener, then moves the check mark to the tapped tab, then dismisses the popup, so the
 * listener runs while the adapter still holds the old selection.
 */
package com.evretro.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import com.evretro.R;
import com.evretro.entity.json.SearchFilterJson;

import java.util.List;

public class ActivityTabsPopup extends PopupWindowCompat {

    /**
     * The item layout's root must be a CheckedTextView, since the constructor casts itemView to
     * that type.
     */
    private static class TabViewHolder extends com.almenix.recycleviewsupport.holder.ItemHolder<SearchFilterJson> {

        CheckedTextView tabView;

        public TabViewHolder(ViewGroup parent) {
            super(R.layout.item_main_activities_all_tabs_tab, parent);
            tabView=(CheckedTextView) itemView;
        }

        @Override
        protected void bindItem(SearchFilterJson data, int position) {
            tabView.setText(data.name);
        }
    }

    private static class TabAdapter extends com.almenix.recycleviewsupport.adapter.RecyclerListAdapter<SearchFilterJson,TabViewHolder> {

        /**
         * Starts at 0, so a new adapter checks its first tab until it is told otherwise.
         */
        int selectedIndex;

        public TabAdapter(List<SearchFilterJson> searchFilters) {
            super(searchFilters);
        }

        /**
         * Ignores indexes outside 0..count-1 and the index already selected; e.g. with 5 tabs,
         * selectIndex(7) leaves the old tab checked. Every row is rebound because the previously
         * checked row is not tracked separately.
         */
        public void selectIndex(int index) {
            int count=getItemCount();
            if(index>=0&&index<count&&index!=selectedIndex) {
                selectedIndex=index;
                notifyItemRangeChanged(0,count);
            }
        }

        @Override
        protected void bindItem(TabViewHolder holder, int position) {
            // The checked state is set on every bind before delegating, so a rebind can both set
            // and clear the mark.
            holder.tabView.setChecked(position==selectedIndex);
            super.bindItem(holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TabViewHolder(parent);
        }
    }

    TabAdapter adapter;
    com.almenix.recycleviewsupport.click.OnItemClickListener itemClickListener;
    RecyclerView recyclerView;

    public ActivityTabsPopup(Context context) {
        super(context,null,R.style.MainActivitiesAllTabsPopup);

        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        FrameLayout contentView = new FrameLayout(context);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Auto-measure lets the wrap_content grid size itself to its rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        com.almenix.recycleviewsupport.click.RecyclerItemClicks.from(recyclerView).setOnItemClickListener(new com.almenix.recycleviewsupport.click.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView rv, View child, int position, long id) {
                if (itemClickListener != null) itemClickListener.onItemClick(rv, child, position, id);
                adapter.selectIndex(position);
                // The selection is changed before dismissing, so the next showing opens with the
                // tapped tab checked unless setFilters replaces the adapter in between.
                ActivityTabsPopup.this.dismiss();
            }
        });
        recyclerView.addItemDecoration(new com.almenix.recycleviewsupport.decoration.GridDividerDecoration(ContextCompat.getDrawable(context,R.color.common_list_divider),1,true,true));
        recyclerView.setBackgroundResource(R.color.common_activity_bg);

        contentView.addView(recyclerView);

        setContentView(contentView);

        dismissOnOutsideTouch(contentView);
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.alpha_30_black));
    }

    /**
     * Does nothing before setFilters has created an adapter.
     */
    public void selectIndex(int index) {
        if(adapter!=null) adapter.selectIndex(index);
    }


    public void setItemClickListener(com.almenix.recycleviewsupport.click.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Each call replaces the adapter, so the earlier selection does not carry over. Passing false
     * to swapAdapter keeps the current item views instead of recycling them all.
     */
    public void setFilters(List<SearchFilterJson> filters,int selectedIndex) {
        adapter=new TabAdapter(filters);
        adapter.selectIndex(selectedIndex);
        if(recyclerView!=null) {
            recyclerView.swapAdapter(adapter, false);
        }
    }

}
