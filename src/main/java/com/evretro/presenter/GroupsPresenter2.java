/*
 * Lists groups page by page for an id that the view supplies through getUserId. Each page is
 * fetched through GroupManager for the current profile. onCreate closes the host without calling
 * super when the id is missing or not positive.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.adapter.GroupAdapter;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.model.GroupManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.view.IdListView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

public class GroupsPresenter2 extends ParcelableListPresenter<GroupsJson, IdListView> {

    /**
     * Boxed, so a null from the view can be detected in onCreate.
     */
    Long groupId;

    public GroupsPresenter2(IdListView view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<GroupsJson> createDataAdapter(ArrayList<GroupsJson> results) {
        return new GroupAdapter(results, getRequestManager());
    }

    GroupManager groupManager;

    @Override
    protected void onInit() {
        super.onInit();
        // Taken from dataManager during onInit; fetchData relies on it being set.
        groupManager = dataManager.getGroupManager();
    }

    @Override
    protected boolean fetchData(PageCallback<GroupsJson> callback, boolean isRefresh) {
        NoteRecord currentUser = getCurrentProfile();
        // Passes the current profile, the group id, the paging fields and the flag true to the
        // group manager.
        groupManager.fetchUserGroups(currentUser, groupId, pageNo, pageSize, true, callback);
        return true;
    }

    @Override
    public void onCreate(Bundle state) {
        // The id is read before super.onCreate, and super.onCreate is skipped entirely for a null
        // or non-positive id. For example, 0 closes the host.
        groupId = view.getUserId();
        if (groupId == null || groupId <= 0) {
            finishHost();
        } else {
            super.onCreate(state);
        }
    }
}
