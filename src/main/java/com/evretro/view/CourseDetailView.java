/*
 * Course detail screen that receives the subject with its media list in one call and supplies the
 * course id.
 */
package com.evretro.view;

import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.entity.json.course.MediaCourseJson;

import java.util.List;

public interface CourseDetailView extends BaseView {

    void showCourse(CourseSubjectJson course, List<MediaCourseJson> mediaList, int i);

    void setLoading(boolean isLoading);

    /**
     * A boxed Long, so it may be null.
     */
    Long getCourseId();
}
