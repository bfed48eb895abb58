/*
 * Shows the user's favorites matching the view's keyword, one page per fetch, and removes a
 * favorite on request. The row is removed locally before the server delete is sent.
 */
package com.evretro.presenter;

import com.evretro.adapter.FavoritesAdapter;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.user.UserFavoritesJson;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.KeyedListView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

/**
 * Presenter for the user's favorites, searched by the view's keyword.
 */
public class FavoritesPresenter extends ParcelableListPresenter<UserFavoritesJson, KeyedListView>  {
    public FavoritesPresenter (KeyedListView view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<UserFavoritesJson> createDataAdapter(final ArrayList<UserFavoritesJson> results) {
        final FavoritesAdapter adapter = new FavoritesAdapter(results, getRequestManager());
        // The view is set as the adapter's listener, so it receives the item events directly.
        adapter.setListener(view);
        return adapter;
    }

    public void removeFavorite(final int position) {
        if (dataAdapter == null) {
            return;
        }
        // Removing from the adapter first makes the row disappear at once. A null result, such as
        // for a position with no item, means nothing is sent.
        final UserFavoritesJson event = dataAdapter.removeAt(position);
        if (event == null) {
            return;
        }
        // Both callbacks are empty, so the row stays removed whatever the server answers, and no
        // error is shown.
        userManager.deleteFavorite(event.id, new ResultCallback<BaseJson>() {
            @Override
            public void onSuccess(BaseJson result) {
            }

            @Override
            public void onFailure(String errMsg, Throwable t) {
               
            }
        });
    }

    @Override
    protected boolean fetchData(PageCallback<UserFavoritesJson> callback, boolean isRefresh) {
        // Fetches the page given by pageNo and pageSize for the view's keyword.
        userManager.requestFavorites(view.getKeyword(), null, pageNo, pageSize, callback);
        // Always reports that a request was started.
        return true;
    }
}
