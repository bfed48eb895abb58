/*
 * Shows and supplies a daily course, and can send to login.
 */
package com.evretro.view;

import com.evretro.entity.json.course.DailyCourseJson;

public interface DailyCourseView extends BaseView {

    void setDailyCourse(DailyCourseJson dailyCourse);

    void openLogin();

    DailyCourseJson getDailyCourse();
}
