/*
 * Shows the points change records through PointsChangeRecordPresenter, with all list behaviour
 * left to the base loading fragment, under the fixed page name below.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.view.View;

import com.evretro.presenter.PointsChangeRecordPresenter;
import com.evretro.view.MarkerView;

public class PointsChangeRecordFragment extends BaseLoadingRecyclerFragment<PointsChangeRecordPresenter> implements MarkerView {

    @Override
    public PointsChangeRecordPresenter createPresenter() {
        return new PointsChangeRecordPresenter(this);
    }

    @Override
    public String getPageName() {
        // Constant key returned as this screen's page name, independent of arguments.
        return "page_points_change_rec";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


}
