/*
 * Loads three independent search sync blocks, for users, groups and activities, each through its
 * own manager call. Every result, or null on failure, goes through a deliver method. If the view
 * is alive the result is shown at once; otherwise a flag is set and onResume shows it later. Each
 * block has its own flag and data field, so the three loads can finish in any order or overlap.
 */
package com.evretro.presenter;

import com.evretro.entity.json.activities.SearchActivitiesSyncDataJson;
import com.evretro.entity.json.group.SearchGroupsSyncDataJson;
import com.evretro.entity.json.user.SearchUserSyncDataJson;
import com.evretro.model.ActivitiesManager;
import com.evretro.model.GroupManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.SearchSyncDataView;

public class SearchSyncPresenter extends BasePresenter<SearchSyncDataView> {

    GroupManager groupManager;
    ActivitiesManager activitiesManager;

    /**
     * Each flag is true while a result that arrived for a view that was not alive waits for
     * onResume.
     */
    boolean userSynced;
    boolean activitiesSynced;
    boolean groupsSynced;
    SearchUserSyncDataJson userData;
    SearchGroupsSyncDataJson groupsData;
    SearchActivitiesSyncDataJson activitiesData;

    public SearchSyncPresenter(SearchSyncDataView view) {
        super(view);
    }

    private void deliverUser(){
        if(view==null)return;
        if(view.isAlive()) {
            // Clears the flag on direct delivery, so onResume does not show the same data twice.
            userSynced=false;
            view.showUsers(userData);
        }else{
            userSynced=true;
        }
    }

    private void deliverGroups(){
        if(view==null)return;
        if(view.isAlive()) {
            groupsSynced=false;
            view.showGroups(groupsData);
        }else{
            groupsSynced=true;
        }
    }

    private void deliverActivities(){
        if(view==null)return;
        if(view.isAlive()) {
            activitiesSynced = false;
            view.showActivities(activitiesData);
        }else{
            activitiesSynced=true;
        }
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Both managers are set in onInit, and the load methods use them without a null check.
        groupManager = dataManager.getGroupManager();
        activitiesManager = dataManager.getActivitiesManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Held data is replayed only when non-null. A failure that arrived while the view was not
        // alive shows nothing on resume, whereas a failure while alive calls the view with null.
        if(activitiesSynced&&activitiesData!=null){
            activitiesSynced=false;
            view.showActivities(activitiesData);
        }
        if(groupsSynced&&groupsData!=null){
            groupsSynced=false;
            view.showGroups(groupsData);
        }
        if(userSynced&&userData!=null){
            userSynced=false;
            view.showUsers(userData);
        }
    }

    public void loadActivities() {
        prepare();
        view.showLoading();
        activitiesManager.syncSearchActivities(userManager.getCurrentAccount(), new ResultCallback<SearchActivitiesSyncDataJson>() {
            @Override
            public void onSuccess(SearchActivitiesSyncDataJson result) {
                activitiesData=result;
                deliverActivities();
            }
            @Override
            public void onFailure(String msg, Throwable error) {
                // A failure still goes through delivery, so a live view is called with null.
                activitiesData = null;
                deliverActivities();
            }
        });
    }

    public void loadGroups(){
        prepare();
        view.showLoading();
        groupManager.fetchSearchGroupsSync(userManager.getCurrentAccount(), new ResultCallback<SearchGroupsSyncDataJson>() {
            @Override
            public void onSuccess(SearchGroupsSyncDataJson result) {
                groupsData=result;
                deliverGroups();
            }
            @Override
            public void onFailure(String msg, Throwable error) {
                groupsData=null;
                deliverGroups();
            }
        });
    }

    public void loadUser(){
        prepare();
        view.showLoading();
        userManager.requestSearchSync(new ResultCallback<SearchUserSyncDataJson>() {
            @Override
            public void onSuccess(SearchUserSyncDataJson result) {
                userData=result;
                deliverUser();
            }
            @Override
            public void onFailure(String msg, Throwable error) {
                userData=null;
                deliverUser();
            }
        });
    }

    public void showLoading(){
        prepare();
        view.hideLoading();
    }

    public void showEmpty(){
        prepare();
        view.showError();
    }

    public void showContent(){
        prepare();
        view.hideError();
    }

}
