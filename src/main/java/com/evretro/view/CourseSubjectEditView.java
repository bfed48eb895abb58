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

    void setEditable(boolean editable);

    Long getSubjectId();
    /**
     * Sets whether the spinner shows and whether editing is enabled.
     */
    void setSubjectState(boolean spinner,boolean enable);
    void setSubject(CourseSubjectJson subject);

}
