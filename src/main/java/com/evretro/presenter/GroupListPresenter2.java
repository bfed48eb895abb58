/*
 * Shows a selectable, filterable list of the user's local groups. fetchData asks the group manager
 * for local groups, once in mode 1 or twice otherwise, and every load feeds the same page
 * callback. Groups that arrive in an EntityUpdateEvent go straight into the adapter, or wait in
 * pendingResults while no adapter exists yet. Checking and filtering are passed on to the
 * GroupSelectAdapter, and getSelectedGroups reads the checked items back. A FamilyCacheEvent
 * closes the host screen.
 */
package com.evretro.presenter;

import com.evretro.adapter.GroupSelectAdapter;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.entity.EntityUpdateEvent;
import com.evretro.model.GroupManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.view.CountablePresenterView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupListPresenter2 extends ParcelableListPresenter<PhotoRecord, CountablePresenterView> {
    GroupManager groupManager;
    /**
     * Set to true each time fetchData takes the two-load branch.
     */
    boolean pendingSync;
    public GroupListPresenter2(CountablePresenterView view) {
        super(view);
    }

    @Override
    protected GroupSelectAdapter createDataAdapter(ArrayList<PhotoRecord> items) {
        // The view's single-mode flag is fixed into the adapter when it is built.
        return new GroupSelectAdapter(items, getRequestManager(),view.isSingleMode());
    }

    @Override
    protected void onInit() {
        super.onInit();
        groupManager = dataManager.getGroupManager();
    }

    public void setSelected(int num){
        // Before the adapter exists the call does nothing. After that, num goes to toggleChecked
        // unchanged.
        if(dataAdapter==null){
            return;
        }
        ((GroupSelectAdapter)dataAdapter).toggleChecked(num);
    }

    public void filterGroups(String param){
        if(dataAdapter!=null){
            dataAdapter.getFilter().filter(param);
        }
    }


    @Override
    protected boolean fetchData(PageCallback<PhotoRecord> pageCallback, boolean reload) {
        // Mode 1 loads a single set of local groups with the last flag true. Otherwise two
        // loads run, one with the second argument true and one with it false, and both feed the
        // same callback.
        if (view.getMode() == 1) {
            groupManager.loadLocalGroups(userManager.getCurrentAccount(), true, reload, true, pageCallback);
        } else {
            groupManager.loadLocalGroups(userManager.getCurrentAccount(), true, reload, false, pageCallback);
            groupManager.loadLocalGroups(userManager.getCurrentAccount(), false, reload, false, pageCallback);
            pendingSync=true;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntityUpdateEvent event) {
        if (event.entity != null) {
            if (dataAdapter == null) {
                // The adapter is created later, so the entity is held in pendingResults instead of
                // being dropped.
                pendingResults.add(event.entity);
            } else {
                dataAdapter.addItem(true,event.entity,true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        finishHost();
    }

    @Override
    protected boolean isRefreshing() {
        // Always false, whatever the state of the loads.
        return false;
    }

    public ArrayList<PhotoRecord> getSelectedGroups(){
        if(dataAdapter!=null){
            return ((GroupSelectAdapter)dataAdapter).getCheckedItems();
        }

        // Before the adapter exists this returns null rather than an empty list, so callers must
        // check for null.
        return null;
    }
}
