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
 * Activity detail screen covering the whole page: the activity, its packages, related activities,
 * users, groups and consults, plus the attend button and following. A presenter pushes data in
 * through the show methods and reads back only the detail through getDetail. Navigation methods
 * hand off to login, sign-up, manage and the detail intro, and dialogs cover points confirmation,
 * too few points, VIP, packages, replies and cancelling.
 */
public interface ActivityView extends BaseView {

    void openLogin();

    /**
     * points is the amount the confirmation dialog presents to the user.
     */
    void showPointsConfirmDialog(int points);

    void showReplyDialog(ActivitiesConsultJson consult);

    /**
     * Pairs a reply with the consult it answers.
     */
    void showConsultReply(ActivitiesConsultJson consult, ActivitiesConsultReplyJson reply);

    void showActivity(ActivitiesJson activity);

    /**
     * Opens the sign-up screen with the root activity, the chosen activity and its sub-activities.
     */
    void openSignUp(ActivitiesJson root, ActivitiesJson activity, ArrayList<ActivitiesJson> subActivities);

    void showThirdInfo(ActivitiesThirdInfoJson json);

    void showToast(CharSequence message);

    void showActivities(ArrayList<ActivitiesJson> activitiesList);

    /**
     * joinCount is passed as its own long, so the count shown need not equal the size of users.
     */
    void showUsers(ArrayList<UserJson> users, long joinCount);

    void showGroups(List<GroupsJson> groups);

    void setAttendVisible(boolean visible);

    void updateConsult(ActivitiesConsultJson activitiesConsultJson);

    void openManage(ActivitiesJson activitiesJson);

    /**
     * Takes the same root, chosen activity and sub-activities as the three-argument openSignUp.
     */
    void openDetailIntro(ActivitiesJson root, ActivitiesJson activity, ArrayList<ActivitiesJson> subActivities);

    /**
     * totalCount travels apart from the list, so it need not equal the list's size.
     */
    void showConsults(ArrayList<ActivitiesConsultJson> activitiesConsultList, long totalCount);

    void setAttendText(CharSequence message);

    void showPackages(List<ActivitiesJson> activitiesList);

    void setAttendEnabled(boolean enabled);

    /**
     * Overload that takes only the root activity, with no chosen activity or sub-activities.
     */
    void openSignUp(ActivitiesJson root);

    /**
     * charged selects between the cancel dialog for a charged attendance and the one for an
     * uncharged attendance.
     */
    void showCancelAttendDialog(boolean charged);

    void showFollowState(ActivitiesJson activitiesJson);

    void setVisible(boolean v);

    ActivitiesDetailJson getDetail();

    void setCancelling(boolean cancelling);

    void showPointsNotEnoughDialog();

    void showNotVipDialog();

    void showPackageDialog();

}
