/*
 * Searches the current profile's locally stored groups by name and passes the result to the view,
 * or null when the search fails.
 */
package com.evretro.presenter;

import android.text.TextUtils;

import com.evretro.db.model.group.PhotoRecord;
import com.evretro.model.GroupManager;
import com.evretro.model.callback.ListCallback;
import com.evretro.view.GroupListView;

import java.util.List;

public class GroupSearchPresenter extends BasePresenter<GroupListView> {

    GroupManager groupManager;

    public GroupSearchPresenter(GroupListView view) {
        super(view);
    }

    @Override
    protected void onInit() {
        super.onInit();
        groupManager=dataManager.getGroupManager();
    }

    public void searchGroups(String name){
        // TextUtils.isEmpty is true for both null and "", so such queries send no search and the
        // view keeps what it shows.
        if(TextUtils.isEmpty(name)){
            return;
        }
        ListCallback<PhotoRecord> fetchCallback=new ListCallback<PhotoRecord>() {
            @Override
            public void onFailure(String error, Throwable exception) {
                if(view==null){
                    return;
                }
                view.showGroups(null);
            }

            @Override
            public void onListSuccess(List<PhotoRecord> data) {
                if(view==null){
                    return;
                }
                view.showGroups(data);
            }
        };
        // Each call builds a new callback, so results from earlier searches can still reach the
        // view in whatever order they finish.
        groupManager.searchLocalGroups(getCurrentProfile(),name,fetchCallback);
    }

}
