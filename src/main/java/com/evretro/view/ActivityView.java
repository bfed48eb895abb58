package com.evretro.view;

import com.evretro.entity.json.activities.ActivitiesConsultJson;
import com.evretro.entity.json.activities.ActivitiesConsultReplyJson;
import com.evretro.entity.json.activities.ActivitiesDetailJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.activities.ActivitiesThirdInfoJson;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.entity.json.user.UserJson;

import java.util.ArrayList;
import java.util.List;

/**
 * Broad activity screen contract covering consults, related lists, users, groups and paging state.
 */
public interface ActivityView extends BaseView {

    void openLogin();

    void setPosition(int position);

    void showConsult(ActivitiesConsultJson consult);

    void showConsultReply(ActivitiesConsultJson consult, ActivitiesConsultReplyJson reply);

    void showActivity(ActivitiesJson activity);

    /**
     * Shows the main activity with the previous one and the following list.
     */
    void showActivityList(ActivitiesJson main, ActivitiesJson previous, ArrayList<ActivitiesJson> next);

    void showThirdInfo(ActivitiesThirdInfoJson json);

    void showTitle(CharSequence title);

    void showActivities(ArrayList<ActivitiesJson> activitiesList);

    /**
     * joinCount is passed separately, so it can differ from the size of the user list.
     */
    void showUsers(ArrayList<UserJson> users, long joinCount);

    void showGroups(List<GroupsJson> groups);

    void setLoading(boolean loading);

    void updateConsult(ActivitiesConsultJson activitiesConsultJson);

    void updateActivity(ActivitiesJson activitiesJson);

    void updateActivityList(ActivitiesJson main, ActivitiesJson previous, ArrayList<ActivitiesJson> next);

    /**
     * totalCount is passed separately, so it can differ from the size of the consult list.
     */
    void showConsults(ArrayList<ActivitiesConsultJson> activitiesConsultList, long totalCount);

    void showMessage(CharSequence message);

    void showList(List<ActivitiesJson> activitiesList);

    void setRefreshing(boolean refreshing);

    void addActivity(ActivitiesJson activitiesJson);

    void setEnabled(boolean enabled);

    void removeActivity(ActivitiesJson activitiesJson);

    void setVisible(boolean v);

    ActivitiesDetailJson getDetail();

    void setSelected(boolean selected);

    void showEmpty();

    void hideEmpty();

    void showPackageDialog();

}
