package com.evretro.view;

import com.evretro.entity.json.course.DailyCourseJson;

import java.util.List;

/**
 * Daily course list with a title, position, total, selection and date toggle.
 */
public interface DailyCourseView2 extends BaseView {

    void openLogin();

    void showCourses(List<DailyCourseJson> con);

    void setTitle(String title);

    void setLoading(boolean v);

    void setPosition(int i);

    void setEmpty(boolean v);

    void setTotal(int total);

    void setRefreshing(boolean v);

    void setSelected(int position);

    void showDate();

    void hideDate();
}
