/*
 * Shows a refreshable list of points-change records, backed by a UserPointsChangeRecordPresenter
 * built with this fragment as its view. createPresenter hands off to a protected factory method,
 * which a subclass can override to supply its own presenter.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.view.View;

import com.evretro.presenter.BasePresenter;
import com.evretro.e.UserPointsChangeRecordPresenter;
import com.evretro.g.UserPointsChangeRecordView;

public class UserPointsChangeRecordFragment extends BaseRVModelRefreshListFragment implements UserPointsChangeRecordView {

    @Override
    protected BasePresenter createPresenter() {
        return createPointsChangeRecordPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected UserPointsChangeRecordPresenter createPointsChangeRecordPresenter() {
        return new UserPointsChangeRecordPresenter(this);
    }
}
