/*
 * Adds page bookkeeping (pageNo, pageSize, totalPages and totalCount) to BasePresenter and keeps
 * it in the saved-state Bundle. PagedCallback copies the totals reported by a page load into the
 * presenter, while advancing pageNo is left to subclasses.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.model.callback.PageCallback;
import com.evretro.view.TabView;

import java.util.List;

public abstract class PagedPresenter<V extends TabView> extends BasePresenter<V> {

    /**
     * 1-based; the value 1 means the first page.
     */
    protected int pageNo = 1;
    protected int pageSize = 10;
    protected int totalPages = 0;
    protected long totalCount = 0;

    public PagedPresenter(V view) {
        super(view);
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        bundle.putInt("pageNo", pageNo);
        bundle.putInt("pageSize", pageSize);
        bundle.putInt("totalPages", totalPages);
        bundle.putLong("totalCount", totalCount);
    }

    public abstract void loadData(boolean refresh, boolean useCache);

    @Override
    protected void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // The restore defaults match the field initial values, so a Bundle without these keys
        // resets paging.
        pageNo = bundle.getInt("pageNo", 1);
        pageSize = bundle.getInt("pageSize", 10);
        totalPages = bundle.getInt("totalPages", 0);
        totalCount = bundle.getLong("totalCount", 0);
    }

    protected abstract class PagedCallback<T> implements PageCallback<T> {
        @Override
        public void onPageSuccess(List<T> result, int pageNo, int pageSize, int totalPages, long totalCount) {
            PagedPresenter.this.totalPages = totalPages;
            PagedPresenter.this.totalCount = totalCount;
            com.orhanobut.logger.Logger.d("pageNo:%s,pageSize:%s,totalPages:%s,totalCount:%s", PagedPresenter.this.pageNo, PagedPresenter.this.pageSize,
                    PagedPresenter.this.totalPages, PagedPresenter.this.totalCount);
        }
    }

    public long getTotalCount() {
        return totalCount;
    }
}
