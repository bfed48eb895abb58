/*
 * Shared base for activity lists. It attaches item clicks and, when useDivider allows, a divider
 * decoration to the RecyclerView, and it opens the detail screen with the tapped ActivitiesJson
 * under "activities". When the adapter can supply Glide preload models, a RecyclerViewPreloader is
 * added as a scroll listener to load images for up to five items ahead. Messages are shown as
 * toasts.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.evretro.ActivitiesDetailActivity;
import com.evretro.presenter.BaseActivitiesPresenter;
import com.evretro.entity.json.activities.ActivitiesJson;

import org.almenix.lib.util.ToastUtils;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.click.OnItemClickListener;

public abstract class BaseActivitiesFragment<P extends BaseActivitiesPresenter> extends BaseRVModelRefreshListFragment<P, ActivitiesJson> {

    private ViewPreloadSizeProvider<ActivitiesJson> imageDimensionProvider;

    @Override
    protected void attachItemClickListener(RecyclerView recyclerView, OnItemClickListener itemClickListener) {
        RecyclerItemClicks.addTo(recyclerView).setOnItemClickListener(itemClickListener);
        // Dividers are added here next to the click listener only when the subclass's useDivider
        // returns true.
        if (useDivider()) {
            recyclerView.addItemDecoration(createItemDecoration());
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Subtracting the header count turns a RecyclerView position into a data index. For
        // example, with one header, position 1 is item 0.
        int adapterPosition = position - getHeaderViewsCount();
        // ActivitiesFragment's list presenter is a ListPresenter, not a BaseActivitiesPresenter.
        ActivitiesJson activities = presenter instanceof BaseActivitiesPresenter ? ((BaseActivitiesPresenter) presenter).getItem(adapterPosition)
                : ((com.evretro.presenter.ListPresenter<ActivitiesJson, ?>) (Object) presenter).getItem(adapterPosition);
        // A tap that maps to no item, such as a header row, does not start the detail screen.
        if (activities != null) {
            Intent intent = new Intent(getActivity(), ActivitiesDetailActivity.class);
            intent.putExtra("activities", activities);
            startActivity(intent);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> lvModelAdapter) {
        RecyclerView recyclerView = getRecyclerView();
        // Preloading is set up only when a RecyclerView already exists and the adapter can name
        // the models to preload. Otherwise the adapter is simply set.
        if (recyclerView != null && (lvModelAdapter instanceof ListPreloader.PreloadModelProvider)) {
            ListPreloader.PreloadModelProvider glideAdapter = (ListPreloader.PreloadModelProvider) lvModelAdapter;
            imageDimensionProvider = new ViewPreloadSizeProvider<>();
            com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader sizeProvider = new com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader(getRequestManager(), glideAdapter, imageDimensionProvider, 5);
            recyclerView.addOnScrollListener(sizeProvider);
            // With a view cache size of 0, rows that scroll out go straight to the recycled pool
            // instead of being kept bound off screen.
            recyclerView.setItemViewCacheSize(0);
        }
        super.setAdapter(lvModelAdapter);
    }

    @Override
    public void showMessage(CharSequence msg) {
        ToastUtils.show(getActivity(), msg);
    }
}
