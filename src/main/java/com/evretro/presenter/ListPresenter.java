/*
 * Drives paged loading of a list into a RecyclerView. loadData resets pageNo on refresh and calls
 * the subclass's fetchData with a callback, which routes results to onResults and failures to
 * onError. When the view is alive, results go straight into the ListAdapterWrapper and onLoaded
 * tells the view to finish or fail. When it is not alive, results wait in pendingResults with the
 * pendingRefresh and pendingError flags and are replayed in onResume. saveState and restoreState
 * carry items, pending results and firstLoad through hooks that subclasses override.
 */
package com.evretro.presenter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.PageCallback;
import com.evretro.view.RecyclerListView;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.recycleviewsupport.adapter.HeaderAdapter;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ListPresenter<T, V extends RecyclerListView> extends PagedPresenter<V> {

    ListAdapterWrapper<T> dataAdapter;
    RecyclerView.Adapter recyclerAdapter;
    /**
     * Guards against overlapping fetches; it is cleared by onResults, onError or a fetch that did
     * not start.
     */
    boolean loadingData = false;
    private boolean pendingError = false;
    private boolean pendingRefresh = false;
    /**
     * Persisted as "isFirstTimeLoadData" and cleared by the first loadData.
     */
    boolean firstLoad = true;
    boolean hasMore = false;
    PageCallback<T> dataListener;
    ArrayList<T> pendingResults = new ArrayList<>();

    public ListPresenter(V view) {
        super(view);
    }

    private void createAdapter(ArrayList<T> items) {
        // Builds the adapter once only; later calls are ignored even when items are passed.
        // restoreState runs from onCreate before onStart, so onStart's createAdapter(null) keeps
        // the restored items.
        if ( recyclerAdapter== null) {
            com.orhanobut.logger.Logger.d("create adapter，the models is null:"+(items == null));
            dataAdapter = createDataAdapter(items);
            recyclerAdapter = getAdapter();
        }
    }

    protected int getItemPosition(RecyclerView.ViewHolder vh) {
        // Converts an adapter position to an item index; with 1 header, adapter position 3 gives
        // item 2.
        return vh.getAdapterPosition() - getHeaderCount();
    }

    protected abstract ListAdapterWrapper<T> createDataAdapter(ArrayList<T> initialItems);

    @Override
    public final void saveState(Bundle savedInstanceState) {
        super.saveState(savedInstanceState);
        com.orhanobut.logger.Logger.d("onViewSaveInstanceState");
        ArrayList<T> items = dataAdapter == null ? null : dataAdapter.getItems();
        // Items are saved only when there are some; pending results are saved separately.
        if (items != null && items.size() > 0) {
            saveItems(savedInstanceState, items);
        }
        if (pendingResults != null && !pendingResults.isEmpty()) {
            savePending(savedInstanceState, pendingResults);
        }
        savedInstanceState.putBoolean("isFirstTimeLoadData", firstLoad);
        saveExtras(savedInstanceState);
    }

    protected void saveItems(Bundle savedInstanceState, ArrayList<T> items) {

    }

    protected ArrayList<T> loadItems(Bundle restoreState) {
        return null;
    }

    protected void setAdapter(RecyclerView.Adapter adapter) {
        // The adapter is replaced only when it differs, so a repeated onLoaded does not reset the
        // RecyclerView.
        RecyclerView.Adapter currentAdapter = ((RecyclerListView) view).getAdapter();
        if (currentAdapter != adapter) {
            ((RecyclerListView) view).setAdapter(adapter);
        }
    }

    protected class ListPagedCallback extends PagedPresenter<V>.PagedCallback<T> {

        protected ListPagedCallback() {
        }

        @Override
        public void onFailure(String msg, Throwable error) {
            onError(msg, error);
        }

        @Override
        public void onPageSuccess(List<T> results, int pageNo, int pageSize, int totalPages, long totalCount) {
            // hasMore is computed before the superclass stores the totals, and then the page is
            // handed to onResults.
            hasMore = checkHasMore(results, totalPages);
            super.onPageSuccess(results, pageNo, pageSize, totalPages, totalCount);
            onResults(results, isLoadMore());
        }

    }

    protected class ListLoadCallback implements ListCallback<T> {

        @Override
        public void onFailure(String errorMsg, Throwable error) {
            hasMore = false;
            onError(errorMsg, error);
        }

        @Override
        public void onListSuccess(List<T> results) {
            // A single-shot list load counts as one page holding every result, with no more to
            // fetch.
            hasMore = false;
            totalCount = results == null ? 0 : results.size();
            totalPages = 1;
            onResults(results, isLoadMore());
        }
    }

    protected void onResults(List<T> results, boolean append) {
        // pageNo is advanced in both branches. For example, a refresh whose 5 results arrive while
        // the view is not alive clears pendingResults, sets pendingRefresh, buffers the 5 items
        // and moves pageNo from 1 to 2.
        loadingData = false;
        com.orhanobut.logger.Logger.d("onGetResults,loadingData:" + loadingData + ",view is null:" + (view == null));
        if (view == null || !((RecyclerListView) view).isAlive()) {
            if (results != null && results.size() > 0) {
                if (isRefreshing()) {
                    pendingResults.clear();
                    pendingRefresh = true;
                }
                pendingResults.addAll(results);
            }
            pendingError = true;
        } else {
            if (isRefreshing()) {
                dataAdapter.clear(useCache());
            }
            dataAdapter.addAll(append, results, true);
            onLoaded(true, null);
        }
        pageNo++;
    }

    protected void onLoaded(boolean success, CharSequence errorMsg) {
        com.orhanobut.logger.Logger.d("onLoaded,loadingData:" + loadingData + ",view is null:" + (view == null));
        if (view == null) {
            return;
        }
        // The adapter is reattached first, then the view gets the current item count and hasMore.
        setAdapter(recyclerAdapter);
        if (success) {
            ((RecyclerListView) view).finishLoad(dataAdapter.getItemCount(), hasMore);
        } else {
            ((RecyclerListView) view).failLoad(dataAdapter.getItemCount(), hasMore, errorMsg);
        }
    }

    protected boolean checkHasMore(List<T> result, int totalPage) {
        // For example, 10 results with pageSize 10 and totalPages 3 gives true; 7 results or
        // totalPages 1 gives false.
        return !CollectionUtils.isEmpty(result) && totalPage > 1 && result.size() >= pageSize;
    }

    protected abstract boolean fetchData(PageCallback<T> dataListener, boolean refresh);

    protected boolean isLoadMore() {
        return  pageNo==1&&!isRefreshing();
    }

    protected boolean isRefreshing() {
        // Page 1 marks the first page or a refresh; onResults moves pageNo past 1 once a page is
        // handled.
        return pageNo == 1;
    }

    protected boolean shouldLoadFirst() {
        return firstLoad;
    }

    protected PageCallback<T> createDataListener() {
        // A new callback is made for each loadData and kept in dataListener.
        dataListener = new ListPagedCallback();
        return dataListener;
    }

    protected void savePending(Bundle savedInstanceState, ArrayList<T> pendingResults2) {

    }

    protected ArrayList<T> loadPending(Bundle bundle) {
        return null;
    }

    protected void saveExtras(Bundle savedInstanceState) {

    }

    protected void restoreExtras(Bundle bundle) {

    }

    protected boolean useCache() {
        return false;
    }

    protected void onError(String errorMsg, Throwable error) {
        loadingData = false;
        com.orhanobut.logger.Logger.d("onGetErrorResult,loadingData:" + loadingData + ",view is null:" + (view == null));
        // getErrorMessage may also trigger auth-failure handling before the message is used.
        errorMsg = getErrorMessage(errorMsg, error);
        if (view == null || !((RecyclerListView) view).isAlive()) {
            pendingError = true;
        } else {
            onLoaded(false, errorMsg);
        }
    }

    protected int getHeaderCount() {
        // Returns 0 unless the view's current adapter is a HeaderAdapter.
        if (view != null) {
            RecyclerView.Adapter adapter = ((RecyclerListView) view).getAdapter();
            if (adapter instanceof HeaderAdapter) {
                return ((HeaderAdapter) adapter).getHeaderCount();
            }
        }
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        com.orhanobut.logger.Logger.d("onViewResume,loadingData:" + loadingData + ",view is null:" + (view == null));
        if (!pendingResults.isEmpty()) {
            // pageNo has already advanced past 1 in onResults, so a buffered refresh is tracked by
            // pendingRefresh and clears the old items here.
            if (pendingRefresh) {
                dataAdapter.clearItems();
                pendingRefresh = false;
            }
            dataAdapter.addAll(pageNo == 1&&!isRefreshing(), pendingResults, true);
            pendingResults.clear();
            onLoaded(true, null);
        } else if (pendingError) {
            onLoaded(true, null);
            pendingError = false;
        }
    }

    @Override
    protected final void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        com.orhanobut.logger.Logger.d("onViewRestoreInstanceState");
        ArrayList<T> items = loadItems(bundle);
        createAdapter(items);
        ArrayList<T> tempPendingResults = loadPending(bundle);
        if (tempPendingResults != null) {
            pendingResults.addAll(tempPendingResults);
        }
        restoreExtras(bundle);
        firstLoad = bundle.getBoolean("isFirstTimeLoadData", true);
    }

    public T getItem(int position){
        return dataAdapter==null?null:dataAdapter.getItem(position);
    }

    @Override
    public void onStart() {
        super.onStart();
        createAdapter(null);
        setAdapter(recyclerAdapter);
        // Loads only when firstLoad is set and the adapter is empty, so restored items prevent a
        // reload.
        if (shouldLoadFirst()) {
            if (dataAdapter.getItemCount() <= 0) {
                loadData(pageNo == 1, false);
            }
        }
        com.orhanobut.logger.Logger.d("onViewCreated,loadingData:" + loadingData);
    }

    @Override
    public void loadData(boolean refresh, boolean fromCache) {
        com.orhanobut.logger.Logger.d("loadData start,loadingData:" + loadingData + ",view is null:" + (view ==null));
        // Ignored when there is no view, the presenter is inactive or a fetch is already running.
        if(view == null || inactive){
            return;
        }
        if (loadingData) {
            return;
        }
        boolean firstTime=firstLoad;
        firstLoad = false;
        if (refresh) {
            pageNo = 1;
        }
        // prepare rebinds managers before fetchData uses them.
        prepare();
        loadingData = true;
        boolean started = fetchData(createDataListener(), fromCache);
        // A callback that ran synchronously inside fetchData may already have cleared loadingData;
        // then onLoaded also runs here. A fetch that did not start is reported as finished
        // straight away.
        loadingData = loadingData && started;
        if (!loadingData) {
            onLoaded(true, null);
        } else {
            ((RecyclerListView) view).setSelected(refresh,firstTime);
        }
        com.orhanobut.logger.Logger.d("loadData end,loadingData:" + loadingData + ",view is null:" + (view==null));
    }

    protected RecyclerView.Adapter getAdapter() {
        // Subclasses can return a wrapping adapter such as a HeaderAdapter; getHeaderCount then
        // offsets positions.
        return dataAdapter;
    }
}
