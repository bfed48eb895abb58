package com.evretro.view;

import com.evretro.entity.json.course.CourseSubjectJson;

/**
 * Editor for course subjects.
 */
public interface CourseSubjectEditView extends BaseView {
    void openLogin();
    void addSubject(CourseSubjectJson subject);
    CourseSubjectJson getSubject();
    void clearSubject();

    void setLoading(boolean loading);

    Long getSubjectId();
    /**
     * Shows or dismisses the progress of a subscribe or an unsubscribe.
     */
    void showSubscribeProgress(boolean show,boolean subscribe);
    void setSubject(CourseSubjectJson subject);

}
