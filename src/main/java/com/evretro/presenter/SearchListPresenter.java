/*
 * Runs list loads for a search query. search stores the query and args, drops pending and current
 * items, and loads at once if the view is alive or else on the next onResume. Unless isLocal is
 * true, an empty query reports a finished load without fetching. Nothing loads automatically on
 * start, and the query and args are saved through the extras hooks.
 */
package com.evretro.presenter;

import android.os.Bundle;
import android.os.Parcelable;

import com.evretro.util.StringUtils;
import com.evretro.view.RecyclerListView;

public abstract class SearchListPresenter<T extends Parcelable, V extends RecyclerListView> extends ParcelableListPresenter<T, V> {

    String query;
    Bundle searchArgs;
    boolean pendingSearch;

    public SearchListPresenter(V view) {
        super(view);
    }

    public void search(String query, Bundle arg) {
        this.query = query;
        this.searchArgs = arg;
        pendingResults.clear();
        // loadingData is reset so that the new search is not blocked by a load that is still
        // running.
        loadingData = false;
        if (dataAdapter != null) {
            dataAdapter.clearItems();
        }
        if (((RecyclerListView) view).isAlive()) {
            loadData(true, true);
        } else {
            pendingSearch = true;
        }
    }

    @Override
    public void loadData(boolean refresh, boolean fromCache) {
        // For remote searches an empty query only reports a finished load.
        if (!isLocal() && StringUtils.isEmpty(query)) {
            onLoaded(true, null);
        } else {
            super.loadData(refresh, fromCache);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingSearch) {
            pendingSearch = false;
            loadData(true, true);
        }
    }

    @Override
    protected boolean shouldLoadFirst() {
        // Disables the automatic first load in onStart; loads come only from search or a pending
        // search.
        return false;
    }

    protected boolean isLocal() {
        return false;
    }

    @Override
    protected void saveExtras(Bundle savedInstanceState) {
        super.saveExtras(savedInstanceState);
        savedInstanceState.putString("query", query);
        // searchArgs is written only when non-null, and getBundle gives null on restore when it is
        // absent.
        if (searchArgs != null) {
            savedInstanceState.putBundle("searchArgs", searchArgs);
        }
    }

    @Override
    protected void restoreExtras(Bundle bundle) {
        super.restoreExtras(bundle);
        query = bundle.getString("query");
        searchArgs = bundle.getBundle("searchArgs");
    }

}
