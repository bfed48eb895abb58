/*
 * Base for fragments that show synced search data. setSyncData stores the data and binds it at
 * once when the fragment is alive; otherwise it sets pending so the next onResume binds it. After
 * onDestroyView, pending is set whenever data is held, so the data is bound again on the next
 * resume.
 */
package com.evretro.fragment;

import com.evretro.entity.json.SearchSyncDataJson;
import com.evretro.presenter.ActivityItemPresenter;
import com.evretro.presenter.BasePresenter;

public abstract class SearchSyncFragment<T extends SearchSyncDataJson> extends PresenterFragment {

    protected T syncData;
    protected boolean pending;

    protected abstract void bindData();

    public void setSyncData(T syncData) {
        this.syncData = syncData;
        if (isAlive()) {
            bindData();
        } else {
            pending = true;
        }
    }

    public ActivityItemPresenter newPresenter() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pending = syncData != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pending) {
            pending = false;
            bindData();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }
}
