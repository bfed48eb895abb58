package com.evretro.view;

import com.evretro.entity.json.course.CourseSubjectJson;

/**
 * Shows one course subject card and its subscribed and spinner state.
 */
public interface CourseSubjectView extends BaseView {
    void openLogin();
    void hideSubjectCard();
    void showSubjectCard();
    void setSubjectState(boolean subscribed, boolean spinner);
    CourseSubjectJson getSubject();
}
