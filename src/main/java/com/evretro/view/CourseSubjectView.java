package com.evretro.view;

import com.evretro.entity.json.course.CourseSubjectJson;

/**
 * Shows a course subject's creator with its follow state, the follow progress and the unfollow
 * confirmation.
 */
public interface CourseSubjectView extends BaseView {
    void openLogin();
    void showFollowState();
    void confirmUnfollow();
    void setFollowProgress(boolean working, boolean follow);
    CourseSubjectJson getSubject();
}
