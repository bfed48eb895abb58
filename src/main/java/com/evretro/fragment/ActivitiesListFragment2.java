/*
 * Sets up a scrolling list of activities that preloads images, opens a detail screen on tap and
 * shows a dedicated empty state. setAdapter adds image preloading when the adapter can supply
 * preload models, and bindRecyclerList attaches click handling and an optional divider.
 * onItemClick turns the list position into a data index before asking the presenter for the item.
 * updateLoadState handles only the empty case itself and hands every other case to the base class.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.evretro.ActivitiesDetailActivity;
import com.evretro.R;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.presenter.ActivitiesListBasePresenter;
import com.almenix.lib.util.ToastUtil;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;

public abstract class ActivitiesListFragment2<P extends ActivitiesListBasePresenter> extends BaseLoadingRecyclerFragment<P> {

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView rv = getRecyclerView();
        // Preloading is added only when a list exists and the adapter implements
        // PreloadModelProvider; in every case the adapter is still passed to the base class below.
        if (rv != null && adapter instanceof ListPreloader.PreloadModelProvider) {
            // Preload images of upcoming items while the list scrolls
            ListPreloader.PreloadModelProvider preload = (ListPreloader.PreloadModelProvider) adapter;
            ViewPreloadSizeProvider sizeProvider = new ViewPreloadSizeProvider<>();
            // The last argument is the maximum number of items to preload, so image loads start
            // for up to 5 items ahead of the scroll position.
            RecyclerViewPreloader preloader = new RecyclerViewPreloader<>(getRequestManager(), preload, sizeProvider, 5);
            rv.addOnScrollListener(preloader);
            // With a cache size of 0, no off-screen item views are kept aside, so items scrolled
            // back into view are bound again through the adapter.
            rv.setItemViewCacheSize(0);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Header rows come before the data, so subtracting them maps the list position to a data
        // index. For example, with 1 header, a tap on position 3 asks for activity 2.
        position = position - getHeaderCount();
        ActivitiesJson a = presenter.getActivity(position);
        // If the presenter has no activity for the index, the tap is ignored.
        if (a != null) {
            Intent intent = new Intent(getActivity(), ActivitiesDetailActivity.class);
            intent.putExtra("activities", a);
            startActivity(intent);
        }
    }

    @Override
    protected void bindRecyclerList(RecyclerView list, OnItemClickListener itemClickListener) {
        RecyclerItemClicks.attach(list).setOnItemClickListener(itemClickListener);
        if (isItemDecorationEnabled()) {
            list.addItemDecoration(createDividerDecoration());
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title is shown as a short toast message.
        ToastUtil.showText(getActivity(), title);
    }

    @Override
    protected void updateLoadState(boolean empty, int recycleViewItemCount, CharSequence fail) {
        if (empty) {
            // With no rows at all, a message and icon are shown pinned to the top. If rows exist,
            // such as headers, passing nulls clears the empty view instead.
            if (recycleViewItemCount == 0) {
                showEmptyView(getString(R.string.empty_msg_activities), ContextCompat.getDrawable(getContext(), R.drawable.ic_empty_activities),
                        Gravity.TOP);
            } else {
                showEmptyView((CharSequence) null, (Drawable) null);
            }
        } else {
            super.updateLoadState(false, recycleViewItemCount, fail);
        }
    }

}
