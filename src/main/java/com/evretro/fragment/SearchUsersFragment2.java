/*
 * A refreshable list whose refresh asks the presenter to load the studio index. Load results only
 * change the loading state, and titles appear as toasts.
 */
package com.evretro.fragment;

import android.os.Bundle;

import com.evretro.presenter.StudioPresenter;
import com.evretro.view.ListItemView;
import com.almenix.lib.util.ToastUtil;

public class SearchUsersFragment2 extends BaseRefreshRecyclerFragment implements ListItemView {

    @Override
    public void setSelected(boolean selected, boolean isFirstSelect) {
        // On the first selection, refresh is switched off and load-more disabled. Later selections
        // re-enable load-more but leave refresh as it was.
        if (isFirstSelect)setRefreshEnabled(false);
        setLoadMoreEnabled(!isFirstSelect);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setAutoRefresh(false);
    }

    @Override
    protected boolean isItemDecorationEnabled() {
        return false;
    }

    @Override
    public void finishLoad(int count, boolean hasMore) {
        setLoadingState(true,true);
    }

    @Override
    public void failLoad(int count, boolean hasMore, CharSequence message) {
        setLoadingState(false,true);
    }

    @Override
    public void setTitle(CharSequence title) {
        ToastUtil.showText(getActivity(),title);
    }

    @Override
    public void setLoadingState(boolean loading, boolean blocking) {
        // On every call, whatever the arguments, the loading view is made visible and load-more
        // re-enabled before the base state is applied.
        setLoadingVisible(true);
        setLoadMoreEnabled(true);
        super.setLoadingState(loading,blocking);
    }

    @Override
    public void onRefreshState(boolean reset, boolean manual) {
        getPresenterHelper();
        ((StudioPresenter) presenter).loadStudioIndex();
    }
    @Override
    public StudioPresenter createPresenter() {
        return new StudioPresenter(this);
    }
}
