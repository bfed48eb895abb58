/*
 * Search summary view that shows activity, group and user results separately, each from its own
 * sync JSON, and toggles loading and an error state through paired show and hide calls.
 */
package com.evretro.view;

import com.evretro.entity.json.activities.SearchActivitiesSyncDataJson;
import com.evretro.entity.json.group.SearchGroupsSyncDataJson;
import com.evretro.entity.json.user.SearchUserSyncDataJson;

public interface SearchSyncDataView extends BaseView {

    void showActivities(SearchActivitiesSyncDataJson activities);

    void showGroups(SearchGroupsSyncDataJson groups);

    void showUsers(SearchUserSyncDataJson users);

    void showLoading();

    void hideLoading();

    void showError();

    void hideError();

}
