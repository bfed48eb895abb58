/*
 * Lists one group's activities page by page. Paging comes from ActivitiesListBasePresenter, each
 * item is drawn by ActivitiesAdapter, and each page is fetched with the current account and the
 * view's group id.
 */
package com.evretro.presenter;

import com.evretro.adapter.ActivitiesAdapter;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.model.GroupManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.view.GroupPresenterView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

public class GroupListPresenter extends ActivitiesListBasePresenter<GroupPresenterView> {

    GroupManager groupManager;

    public GroupListPresenter(GroupPresenterView view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<ActivitiesJson> createDataAdapter(ArrayList<ActivitiesJson> data) {
        return new ActivitiesAdapter(data,getRequestManager(),null);
    }

    @Override
    protected void onInit() {
        super.onInit();
        groupManager=dataManager.getGroupManager();
    }

    @Override
    protected boolean fetchData(PageCallback<ActivitiesJson> callback, boolean fullRefresh) {
        // Uses the inherited pageNo and pageSize with the id of the view's group; fullRefresh is
        // not read, and true is always returned.
        groupManager.fetchGroupActivities(userManager.getCurrentAccount(),view.getGroup().getGroupId(), pageNo,pageSize,callback);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
