/*
 * List view that also supplies the daily course it belongs to.
 */
package com.evretro.view;

import com.evretro.entity.json.course.DailyCourseJson;

public interface DailyCoursePresenterView extends RecyclerListView {

    DailyCourseJson getDailyCourse();
}
