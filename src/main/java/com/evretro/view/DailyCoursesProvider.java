package com.evretro.view;

import com.evretro.entity.json.course.DailyCourseJson;

import java.util.List;

/**
 * Supplies the daily courses and the content size (width and height).
 */
public interface DailyCoursesProvider extends RecyclerListView{
    List<DailyCourseJson> getDailyCourses();
    double[] getContentSize();
}
