/*
 * Shows the image timeline of one life record as grouped entries, with a keyword filter over the
 * loaded groups. setRecordId resets the adapter and starts a load. fetchData fetches the whole
 * timeline through lifeRecordManager with its own ListLoadCallback, without paging. keyword and
 * pendingRefresh coordinate filtering with loading. A keyword change during a load, or a refresh
 * the adapter is not already filtered for, defers the view's finish until applyFilter's filter
 * completes. Meanwhile adapter.setFilterReady marks whether results are final. A
 * LifeRecordImageEvent for the same record removes that image from the adapter.
 */
package com.evretro.presenter;

import android.os.Bundle;
import android.widget.Filter;

import com.evretro.adapter.LifeRecordTimelineAdapter;
import com.evretro.adapter.listener.OnChildTouchListener;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.user.file.UserLifeRecordImageGroupJson;
import com.evretro.event.common.LifeRecordImageEvent;
import com.evretro.model.UserLifeRecordManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.util.DisplayHelper;
import com.evretro.view.ImagesListView;
import com.evretro.widget.UserLifeRecordTimelineImagesView;
import com.almenix.lib.util.ToastUtil;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;
import com.logging.core.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LifeRecordImagesPresenter extends ParcelableListPresenter<UserLifeRecordImageGroupJson, ImagesListView> {

    private UserLifeRecordManager lifeRecordManager;
    /**
     * Null until setRecordId; fetchData returns false while it is null.
     */
    private Long recordId;
    private String keyword;
    /**
     * True while a keyword filter still has to run after the current load ends.
     */
    private boolean pendingRefresh;

    public LifeRecordImagesPresenter(ImagesListView view) {
        super(view);
    }

    @Override
    protected void onInit() {
        super.onInit();
        lifeRecordManager = dataManager.getUserLifeRecordManager();
    }

    /**
     * The group is removed from the adapter before the server call, and it is not restored on
     * failure; only a toast is shown. The group's groupId is sent with the flag true.
     */
    public void deleteImage(int position) {
        UserLifeRecordImageGroupJson image = adapter.removeAt(position);
        if (image == null) {
            return;
        }
        view.setLoading(true);
        lifeRecordManager.deleteImages(getCurrentProfile(), recordId, new String[]{image.groupId},
                true, new ResultCallback<BaseJson>() {
            @Override
            public void onSuccess(BaseJson result) {
                if (view == null) {
                    return;
                }
                if (result.code == 0) {
                    view.setLoading(false);
                } else {
                    onFailure(result.msg, null);
                }
            }

            @Override
            public void onFailure(String errMsg, Throwable t) {
                if (view == null) {
                    return;
                }
                view.setLoading(false);
                ToastUtil.showText(context, getErrorMessage(errMsg, t));
            }
        });
    }

    public void setRecordId(Long recordId) {
        // Nothing happens when the same record is set again. Otherwise firstLoad is set, the
        // adapter is emptied, and a refresh load with onlyCache true is started for the new
        // record.
        if (DisplayHelper.notEqual(this.recordId, recordId)) {
            firstLoad=true;
            adapter.reset();
            this.recordId = recordId;
            loadData(true, true);
        }
    }

    /**
     * Empty, so no timeline items are written into the saved state.
     */
    @Override
    protected void saveItems(Bundle outState, ArrayList<UserLifeRecordImageGroupJson> items) {
    }

    /**
     * Unchanged keywords are ignored. When no load runs and no adapter exists yet, the keyword is
     * only stored, and the next loadData compares it with the adapter's filter.
     */
    public void setKeyword(String keyword) {
        if (DisplayHelper.notEqual(this.keyword, keyword)) {
            this.keyword = keyword;
            // While a load is running the filter is not applied here; pendingRefresh is set so
            // the new keyword is applied once the load ends.
            if (!loadingData && adapter != null) {
                applyFilter(true);
            } else if (loadingData) {
                pendingRefresh = true;
            }
        }
    }

    @Override
    protected void onResults(List<UserLifeRecordImageGroupJson> newItems, boolean overwrite) {
        // Must run before super.onResults so the adapter knows whether these results are final.
        // With pendingRefresh true, the adapter stays not ready until onFilterComplete in
        // applyFilter sets it ready.
        adapter.setFilterReady(!pendingRefresh);
        super.onResults(newItems, overwrite);
        if (view != null) {
            // The count shown is the size of the unfiltered batch; null counts as 0.
            view.showCount(recordId, newItems == null ? 0L : newItems.size());
        }
    }
    @Override
    protected void onLoaded(boolean success, CharSequence errMsg) {
        Logger.debug("onLoaded,loadingData:"+loadingData+",view is null:"+(view==null));
        if (view == null) {
            return;
        }
        // Sets the adapter on the view at the end of every load before the outcome is reported.
        setAdapter(recyclerAdapter);
        // With a pending filter, finishLoad is left to applyFilter's onFilterComplete. On failure
        // pendingRefresh is left unchanged, and the next loadData recomputes it.
        if (success && pendingRefresh) {
            applyFilter(false);
            pendingRefresh = false;
        } else {
            if (success) {
                view.finishLoad(dataAdapter.getItemCount(), hasMore);
            } else {
                view.failLoad(dataAdapter.getItemCount(), hasMore, errMsg);
            }
        }
    }

    /**
     * For example, a refresh with keyword "sea" while the adapter is already filtered by "sea"
     * gives pendingRefresh false. The same refresh on an unfiltered adapter gives true. A
     * non-refresh load always clears it.
     */
    @Override
    public void loadData(boolean refresh, boolean onlyCache) {
        // after a refresh the keyword filter has to be applied again unless the adapter already uses it
        pendingRefresh = refresh && !adapter.isFilteredBy(keyword);
        super.loadData(refresh, onlyCache);
    }

    @Override
    protected boolean fetchData(PageCallback<UserLifeRecordImageGroupJson> callback, boolean isRefresh) {
        // The passed callback is not used; a new ListLoadCallback receives the whole timeline.
        // Without a record id or a current profile no request is sent, and false is returned.
        NoteRecord user=getCurrentProfile();
        if (recordId != null && user != null) {

            lifeRecordManager.fetchTimeline(user, recordId, new ListPresenter.ListLoadCallback());
        }else{
            return false;
        }
        return true;
    }

    @Override
    protected void onError(String errMsg, Throwable t) {
        // Marks the adapter's filter ready before error handling, so the adapter does not stay
        // waiting for a filter that will not run.
        adapter.setFilterReady(true);
        super.onError(errMsg, t);
    }

    private LifeRecordTimelineAdapter adapter;

    /**
     * showRefreshForOnlyCache is true only when called from setKeyword. In that case
     * view.setSelected(true, true) is called before filtering.
     */
    private void applyFilter(boolean showRefreshForOnlyCache) {
        if (adapter == null) {
            return;
        }
        //没有图片及查询结果，则相当于是不执行过滤查询
        if (adapter.getSourceCount() > 0 || adapter.getItemCount() > 0) {
            if (showRefreshForOnlyCache) {
                view.setSelected(true, true);
            }
            // When the filter completes, the adapter is marked ready and the view gets the
            // filtered count with hasMore false. This holds because the timeline is loaded whole,
            // not in pages.
            adapter.getFilter().filter(keyword, new Filter.FilterListener() {
                @Override
                public void onFilterComplete(int count) {
                    adapter.setFilterReady(true);
                    if (view == null) {
                        return;
                    }
                    view.finishLoad(adapter.getItemCount(), false);
                }
            });
        } else {
            adapter.setFilterReady(true);
            // Nothing to filter, so the load finishes with zero items.
            view.finishLoad(0, false);
        }
    }

    @Override
    protected PageCallback<UserLifeRecordImageGroupJson> createDataListener() {
        // Returns null; fetchData builds its own ListLoadCallback instead of using a data
        // listener.
        return null;
    }

    @Override
    protected boolean shouldLoadFirst() {
        // Returns false; loads for a record are started by setRecordId.
        return false;
    }

    @Override
    protected ListAdapterWrapper<UserLifeRecordImageGroupJson> createDataAdapter(ArrayList<UserLifeRecordImageGroupJson> results) {
        // The adapter is kept typed for filtering, resetting and removing images. The view must
        // implement both listener interfaces, or these casts throw ClassCastException.
        adapter = new LifeRecordTimelineAdapter(results, getRequestManager());
        adapter.setImageClickListener((UserLifeRecordTimelineImagesView.ImageClickListener) view);
        adapter.setListener((OnChildTouchListener) view);
        return adapter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LifeRecordImageEvent event) {
        // event.recordId is not null when the event comes from LifeRecordImagePresenter, whose
        // guard rejects a null id.
        if (event.recordId.equals(recordId)) {
            if (adapter != null) {
                adapter.removeImage(event.image);
            }
        }
    }

    @Override
    protected boolean isRefreshing() {
        return true;
    }

    @Override
    protected boolean useCache() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public Long getRecordId() {
        return recordId;
    }
}
