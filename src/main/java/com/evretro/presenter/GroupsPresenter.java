/*
 * Searches groups page by page for a SearchTagView on top of SearchListPresenter. fetchData passes
 * the current account, the query, a type id, null and the page position to GroupManager, and the
 * base's callback receives each page. shouldLoadFirst returns true for this list.
 */
package com.evretro.presenter;

import com.evretro.adapter.SearchGroupAdapter;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.util.BundleUtils;
import com.evretro.model.GroupManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.view.SearchTagView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

public class GroupsPresenter extends SearchListPresenter<GroupsJson,SearchTagView> {

    GroupManager groupManager;

    public GroupsPresenter(SearchTagView view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<GroupsJson> createDataAdapter(ArrayList<GroupsJson> items) {
        return new SearchGroupAdapter(items, getRequestManager());
    }

    @Override
    protected void onInit() {
        super.onInit();
        groupManager = dataManager.getGroupManager();
    }

    @Override
    protected boolean fetchData(PageCallback<GroupsJson> callback, boolean refresh) {
        // typeId is read from searchArgs on every fetch, so changed arguments apply to the next
        // page or refresh.
        groupManager.searchGroups(userManager.getCurrentAccount(),query, BundleUtils.getLong(searchArgs, "typeId"),null,pageNo,pageSize, callback);
        return true;
    }

    @Override
    protected boolean shouldLoadFirst() {
        return true;
    }

    @Override
    protected boolean isLocal() {
        return false;
    }
}
