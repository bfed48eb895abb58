package com.evretro.view;

import com.evretro.entity.json.course.DailyCourseJson;

import java.util.List;

/**
 * Daily course list with the check-in points badge, the check-in progress and a message.
 */
public interface DailyCourseView2 extends BaseView {

    void openLogin();

    void showCourses(List<DailyCourseJson> con);

    void showMessage(String message);

    void setLoading(boolean v);

    void showPoints(int points);

    void showCheckInProgress(boolean show);

    void showPointsToAdd(int points);

    void setCheckInEnabled(boolean enabled);

    void setSelected(int position);

    void hidePointsBadge();

    void openCheckIn();
}
