/*
 * Loads two lists for a member picker, the member's family members and the first page of up to 10
 * of their groups, and shows both together only once both requests have finished. Each request
 * sets its loaded flag on success or failure, and refreshIfReady checks both flags. If the view is
 * not alive at that point, showing is put off to onResume through pendingRefresh. Adapter contents
 * go into the saved state and are rebuilt in restoreState, so onStart skips any request whose
 * adapter already exists. groupManager is assigned in onCreate and must be set before onStart
 * runs.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.adapter.UserProfileBabyAdapter;
import com.evretro.adapter.GroupAdapter;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.model.GroupManager;
import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.PageCallback;
import com.evretro.view.MemberPickerView;

import java.util.ArrayList;
import java.util.List;

public class FamilyGroupPresenter extends BasePresenter<MemberPickerView> {

    UserProfileBabyAdapter familyAdapter;
    GroupAdapter groupAdapter;
    GroupManager groupManager;
    /**
     * The loaded flags mean finished, not succeeded: a failed request sets its flag too, so one
     * failure does not block showing the other list.
     */
    boolean groupsLoaded = false, familyLoaded = false, pendingRefresh;

    public FamilyGroupPresenter(MemberPickerView view) {
        super(view);
    }

    /**
     * After a failed load the matching adapter may still be null, so showMember can receive a null
     * adapter.
     */
    private void refreshIfReady() {
        if (!familyLoaded || !groupsLoaded || view == null) return;
        if (view.isAlive()) view.showMember(familyAdapter,view.getMember(), groupAdapter);
        else pendingRefresh = true;
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        // A missing adapter is saved as null; restoreState then leaves that adapter null and
        // onStart requests it again.
        outState.putParcelableArrayList("familyMembers", familyAdapter == null ? null : familyAdapter.getItems());
        outState.putParcelableArrayList("groups", groupAdapter == null ? null : groupAdapter.getItems());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The uid of the member from the view identifies the family for both requests.
        Long currentFamily = view.getMember().getUid();
        if (familyAdapter == null) {
            userManager.requestFamilyMembers(currentFamily, null, true, new ListCallback<FamilyMembersJson>() {
                @Override
                public void onFailure(String error, Throwable e) {
                    if (view == null) return;
                    familyLoaded = true;
                    view.showLoadError(getErrorMessage(error, e));
                    refreshIfReady();
                }

                @Override
                public void onListSuccess(List<FamilyMembersJson> familyMembers) {
                    if (view == null) return;
                    familyAdapter = new UserProfileBabyAdapter(familyMembers);
                    familyLoaded = true;
                    refreshIfReady();
                }

            });
        }else{
            familyLoaded = true;
            refreshIfReady();
        }
        if (groupAdapter == null) {
            // Only page 1 with a size of 10 is requested, so at most 10 groups are shown.
            groupManager.fetchUserGroups(userManager.getCurrentAccount(), currentFamily, 1, 10, true, new PageCallback<GroupsJson>() {
                @Override
                public void onFailure(String error, Throwable e) {
                    if (view == null) return;
                    groupsLoaded = true;
                    view.showLoadError(getErrorMessage(error, e));
                    refreshIfReady();
                }

                @Override
                public void onPageSuccess(List<GroupsJson> groups, int pageNo, int pageSize, int totalPages, long totalElements) {
                    if (view == null) return;
                    groupsLoaded = true;
                    groupAdapter = new GroupAdapter(groups, getRequestManager());
                    refreshIfReady();
                }

            });
        }else{
            groupsLoaded=true;
            refreshIfReady();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupManager = dataManager.getGroupManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            view.showMember(familyAdapter,view.getMember(), groupAdapter);
        }
    }

    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        ArrayList<FamilyMembersJson> famliyMembers = savedState.getParcelableArrayList("familyMembers");
        // Rebuilt only when a list was saved; otherwise the adapter stays null and onStart fetches
        // it.
        if(famliyMembers!=null) familyAdapter=new UserProfileBabyAdapter(famliyMembers);
        ArrayList<GroupsJson> groups = savedState.getParcelableArrayList("groups");
        if (groups != null) {
            groupAdapter = new GroupAdapter(groups, getRequestManager());
        }
    }

}
