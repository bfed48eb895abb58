/*
 * Pages through the users attending one activity, shown with a simple participant adapter. The
 * activity is read from the view in onCreate, and the host is finished when it is absent.
 * fetchData queries attendees by that activity's id with the current pageNo and pageSize.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.adapter.SimpleActivitiesParticipatorAdapter;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.user.UserJson;
import com.evretro.model.ActivitiesManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.view.ActivityHeaderView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

public class UserActivitiesPresenter extends ParcelableListPresenter<UserJson,ActivityHeaderView>{

    ActivitiesManager activitiesManager;
    /**
     * Set in onCreate. fetchData reads activity.id, so a load needs this to be non-null.
     */
    ActivitiesJson activity;

    public UserActivitiesPresenter(ActivityHeaderView view){
        super(view);
    }

    @Override
    protected ListAdapterWrapper<UserJson> createDataAdapter(ArrayList<UserJson> dataList) {
        return new SimpleActivitiesParticipatorAdapter(dataList,getRequestManager());
    }

    @Override
    protected void onInit() {
        super.onInit();
        activitiesManager=dataManager.getActivitiesManager();
    }

    @Override
    protected boolean fetchData(PageCallback<UserJson> dataListener, boolean refresh) {
        activitiesManager.queryUserAttends(userManager.getCurrentAccount(),activity.id,pageNo,pageSize,dataListener);
        return true;
    }

    @Override
    public void onCreate(Bundle saved) {
        // super.onCreate runs before the activity is read. When the activity is null the host is
        // finished, and nothing else follows in this method.
        super.onCreate(saved);
        activity=view.getActivities();
        if(activity==null){
            finishHost();
        }
    }

}
