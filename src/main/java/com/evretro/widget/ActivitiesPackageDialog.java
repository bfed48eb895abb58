/*
 * Shows a list of activity items in a dialog pinned to the bottom of the screen, full width and as
 * tall as its content. The constructor builds the adapter and keeps the click listener and an
 * optional anchor view. onCreate inflates a sliding layout whose first child is the list, wires
 * slide-to-close, and then sizes and positions the window. Item taps go straight to the caller's
 * listener.
 */
package com.evretro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.evretro.R;
import com.evretro.adapter.ActivitiesDetailPackageAdapter;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;

import java.util.List;

public class ActivitiesPackageDialog extends Dialog{

    RecyclerView recyclerView;
    ActivitiesDetailPackageAdapter adapter;
    OnItemClickListener itemListener;
    View anchorView;

    public ActivitiesPackageDialog(Context context, List<ActivitiesJson> items, OnItemClickListener listener, View anchorView) {
        super(context, R.style.BottomSheet_Dialog);
        adapter = new ActivitiesDetailPackageAdapter(items, false);
        itemListener = listener;
        this.anchorView = anchorView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root must be a ClosableSlidingLayout and its first child the RecyclerView,
        // or the casts fail.
        ClosableSlidingLayout contentView = (ClosableSlidingLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_activities_detail_package_popup, null);
        recyclerView = (RecyclerView)contentView.getChildAt(0);
        contentView.scrollTarget = recyclerView;
        // Sliding the sheet closed dismisses the dialog, and sliding it open calls show again.
        contentView.setSlideListener(new ClosableSlidingLayout.SlideListener() {
            @Override
            public void onClosed() {
                dismiss();
            }

            @Override
            public void onOpened() {
                show();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Auto-measure lets the list report its content height, so the WRAP_CONTENT window height
        // fits the items.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        setContentView(contentView);
        recyclerView.setAdapter(adapter);
        RecyclerItemClicks.addTo(recyclerView).setOnItemClickListener(itemListener);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        // With an anchor, a bottom-gravity window is lifted from the bottom edge by the anchor's
        // height so the sheet sits above it. getHeight is 0 if the anchor has not been laid out
        // yet.
        if(anchorView != null){
            params.y = anchorView.getHeight();
        }
        getWindow().setAttributes(params);
    }

}
