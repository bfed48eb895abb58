package com.evretro.fragment;

import com.evretro.presenter.BaseRVModelRefreshPresenter;
import com.evretro.view.ModelRefreshView;

import org.almenix.lib.util.ToastUtils;
import org.almenix.lib.widget.refresh.BounceRefreshLayout;

public abstract class BaseRVModelRefreshListFragment<P extends BaseRVModelRefreshPresenter, T> extends BaseRVRefreshListFragment<P> implements ModelRefreshView<T> {

    private boolean autoLoad = true;

    @Override
    public void onLoadingChanged(boolean loadMore) {
        // Without a presenter, loading is ended at once so the refresh indicator does not stay
        // spinning.
        if ((Object) getPresenter() instanceof com.evretro.presenter.ListPresenter) {
            // ActivitiesFragment's list presenter is a ListPresenter, not a BaseRVModelRefreshPresenter.
            ((com.evretro.presenter.ListPresenter<?, ?>) (Object) presenter).loadData(!loadMore, false);
        } else if (getPresenter() != null) {
            presenter.load(loadMore);
        } else {
            postLoadComplete();
        }
    }

    @Override
    protected boolean hasMoreData() {
        // Load-more stays enabled until the presenter calls setAutoLoad(false).
        return autoLoad;
    }

    @Override
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    @Override
    protected void onRefreshLayoutReady(BounceRefreshLayout refreshLayout) {

    }

    @Override
    public void showMessage(CharSequence msg) {
        ToastUtils.show(getActivity(),msg);
    }

    // The load result members of RecyclerListView for subclasses whose view extends it, as in
    // BaseLoadingRecyclerFragment: a load result ends the load, keeps load-more while there is
    // more, and shows its message (null on success) as the empty text.
    public void finishLoad(int count, boolean hasMore) {
        failLoad(count, hasMore, null);
    }

    public void failLoad(int count, boolean hasMore, CharSequence message) {
        setAutoLoad(hasMore);
        postLoadComplete();
        setEmptyText(message);
    }

    public void setTitle(CharSequence title) {
    }

    public void setSelected(boolean selected, boolean callFromUILogic) {
        if (callFromUILogic)
            setRefreshEnabled(false);
    }
}
