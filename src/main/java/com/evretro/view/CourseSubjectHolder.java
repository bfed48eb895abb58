/*
 * List view that also supplies the course subject it belongs to.
 */
package com.evretro.view;

import com.evretro.entity.json.course.CourseSubjectJson;

public interface CourseSubjectHolder extends RecyclerListView {

    CourseSubjectJson getSubject();
}
