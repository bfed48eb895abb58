package com.evretro.view;

import com.evretro.entity.json.course.DailyCourseJson;

import java.util.List;

/**
 * Supplies the daily courses and a coordinate array.
 */
public interface DailyCoursesProvider extends RecyclerListView{
    List<DailyCourseJson> getDailyCourses();
    double[] getCoordinates();
}
