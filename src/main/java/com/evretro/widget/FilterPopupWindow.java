/*
 * Shows a full-screen popup with a dimmed background and a single-choice list of key-value options
 * at its top. setItems builds a new SelectableAdapter that highlights the given position. Tapping
 * a row notifies the listener from setOnItemSelectedListener, moves the highlight to that row and
 * dismisses the popup. The listener is optional, but no rows appear until setItems has run.
 */
package com.evretro.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evretro.R;
import com.evretro.adapter.SelectableAdapter;
import com.evretro.entity.KeyValuePair;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;

import java.util.List;

/**
 * 筛选条件选择的popupWindow
 */

public class FilterPopupWindow extends PopupWindowCompat {

    RecyclerView recyclerView;
    OnItemClickListener listener;
    SelectableAdapter adapter;

    public FilterPopupWindow(Context context) {
        // Being focusable lets the popup take key events such as back while it is shown.
        super(context, null, R.style.CourseSubjectsFiltersPopup);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // The container wraps the list's height while the popup fills the screen, so only the rows
        // take space and the rest shows the translucent background set below.
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Auto-measure lets the wrap_content list size itself to its rows rather than to the whole
        // popup.
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        RecyclerItemClicks.addTo(recyclerView)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView parent, View child, int position, long id) {
                        // The listener sees the click before the highlight moves, and the popup
                        // closes even when no listener is set.
                        if (listener != null) {
                            listener.onItemClick(parent, child, position, id);
                        }
                        adapter.setHighlightPosition(position);
                        dismiss();
                    }
                });

        recyclerView.addItemDecoration(DividerDecoration.Builder.ofResource(context,
                R.color.common_list_divider).setFirstFlag(true).setDividerSize(1).build());

        container.addView(recyclerView);
        setContentView(container);
        dismissOnOutsideTouch(container);
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.alpha_30_black));
    }

    public void setOnItemSelectedListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each call replaces the adapter with a new one; swapAdapter with false lets RecyclerView keep
     * existing item views for reuse rather than recycling them first.
     */
    public <T> void setItems(List<KeyValuePair<T>> datas, int position) {
        adapter = new SelectableAdapter<>(datas);
        adapter.setHighlightPosition(position);
        if (recyclerView != null) {
            recyclerView.swapAdapter(adapter, false);
        }
    }


}
