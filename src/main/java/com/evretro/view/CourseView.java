/*
 * Course list view that holds the current subject and media, both of which a presenter can set and
 * read.
 */
package com.evretro.view;

import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.entity.json.course.MediaCourseJson;

public interface CourseView extends ListView {

    CourseSubjectJson getSubject();

    void setSubject(CourseSubjectJson subject);

    void updateMedia(MediaCourseJson media);

    MediaCourseJson getMedia();

}
