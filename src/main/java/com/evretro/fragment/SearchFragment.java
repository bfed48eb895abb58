/*
 * Base for search result lists whose presenter runs the query. Taps go to the item listener passed
 * in at binding, and the load state shows a search-specific empty message.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.evretro.R;
import com.evretro.presenter.SearchListPresenter;
import com.evretro.view.SearchListView;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;

public abstract class SearchFragment<P extends SearchListPresenter> extends BaseLoadingRecyclerFragment<P> implements SearchListView {

    @Override
    protected void bindRecyclerList(RecyclerView recyclerList, OnItemClickListener onItemClickListener) {
        RecyclerItemClicks.addTo(recyclerList).setOnItemClickListener(onItemClickListener);
        // Click handling is attached in every case, but the divider only when the subclass enables
        // item decoration.
        if(isItemDecorationEnabled())recyclerList.addItemDecoration(createDividerDecoration());
    }

    public void search(String query, Bundle searchExtra) {
        // The helper is fetched before presenter is read, and its return value is not used.
        getPresenterHelper();
        ((SearchListPresenter) presenter).search(query,searchExtra);
        // Pull-to-refresh is turned off once a query is sent, but only while a view exists.
        if(getView()!=null)setRefreshEnabled(false);
    }

    /**
     * Records a tap on a result: the page is reported with its parameters before the result
     * opens.
     */
    protected void onResultClicked() {
        getPresenterHelper().reportPageRefer();
    }

    @Override
    protected void updateLoadState(boolean refreshing, int itemCount, CharSequence errorMsg) {
        // While refreshing, only the message changes: with 0 items it is the empty-search text,
        // and with 3 items it is cleared. Other states go to the base handling.
        if(refreshing) {
            setMessage(itemCount <= 0 ? getString(R.string.empty_msg_search) : null);
        }else{
            super.updateLoadState(false,itemCount,errorMsg);
        }
    }
}
