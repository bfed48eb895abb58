/*
 * Pages through the current user's points change records into a PointsChangeRecordAdapter, passing
 * the base list presenter's callback straight to userManager. A FamilyCacheEvent closes the
 * screen.
 */
package com.evretro.presenter;

import com.evretro.adapter.PointsChangeRecordAdapter;
import com.evretro.entity.json.user.PointsChangeRecordJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.callback.PageCallback;
import com.evretro.view.MarkerView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PointsChangeRecordPresenter extends ParcelableListPresenter<PointsChangeRecordJson, MarkerView> {

    public PointsChangeRecordPresenter(MarkerView view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<PointsChangeRecordJson> createDataAdapter(ArrayList<PointsChangeRecordJson> dataList) {
        return new PointsChangeRecordAdapter(dataList);
    }

    @Override
    protected boolean fetchData(PageCallback<PointsChangeRecordJson> callback, boolean self) {
        // pageNo and pageSize are the base class's paging state, so each call fetches whichever
        // page the base presenter is currently loading.
        userManager.requestPointsChangeRecords(pageNo, pageSize, callback);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        finishHost();
    }

}
