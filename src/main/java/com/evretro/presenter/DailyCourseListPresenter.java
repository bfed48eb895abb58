/*
 * Lists daily courses, starting from courses the view may already hold. Later pages are requested
 * with the publish time of the last shown course rather than a page number, so pageNo only decides
 * whether that date is sent. The two doubles from the view are passed along with every request.
 */
package com.evretro.presenter;

import com.evretro.adapter.DailyCourseAdapter2;
import com.evretro.entity.json.course.DailyCourseJson;
import com.evretro.model.CourseManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.util.DateUtils2;
import com.evretro.view.DailyCoursesProvider;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

public class DailyCourseListPresenter extends ParcelableListPresenter<DailyCourseJson, DailyCoursesProvider> {
    public DailyCourseListPresenter(DailyCoursesProvider view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<DailyCourseJson> createDataAdapter(ArrayList<DailyCourseJson> data) {
        // With no restored data, show the preloaded first page and continue from page 2
        if (CollectionUtils.isEmpty(data) && !CollectionUtils.isEmpty(view.getDailyCourses())) {
            pageNo = 2;
        }
        return new DailyCourseAdapter2(CollectionUtils.isEmpty(data) ?
                view.getDailyCourses() : data, getRequestManager());
    }

    @Override
    protected void onInit() {
        super.onInit();
        courseManager = dataManager.getCourseManager();
    }

    @Override
    protected boolean checkHasMore(List<DailyCourseJson> data, int lastResultCount) {
        // lastResultCount is ignored: only a full page means more. With pageSize 20, 20 items give
        // true, 7 give false, and an empty page gives false.
        return !CollectionUtils.isEmpty(data) && data.size() >= pageSize;
    }

    @Override
    protected boolean fetchData(PageCallback<DailyCourseJson> callback, boolean byUser) {
        double[] coordinates = view.getContentSize();
        // Anything but exactly two values falls back to 0.0 and 0.0.
        if (coordinates == null || coordinates.length != 2) {
            coordinates = new double[]{0.0, 0.0};
        }
        String lastDate = null;
        // The first page sends a null date; later pages send the last adapter item's publishTime
        // formatted as yyyyMMddHHmmss.
        if (pageNo > 1 && dataAdapter != null) {
            DailyCourseJson lastDailyCourse = dataAdapter.getItem(dataAdapter.getItemCount() - 1);
            if (lastDailyCourse != null) {
                lastDate = DateUtils2.getFormat("yyyyMMddHHmmss").format(lastDailyCourse.publishTime);
            }
        }
        courseManager.listDailyCoursesByDate(getCurrentProfile(), lastDate, pageSize, coordinates[0], coordinates[1], callback);
        return true;
    }

    CourseManager courseManager;

    @Override
    protected boolean shouldLoadFirst() {
        // Courses preloaded by the view suppress the initial load, matching createDataAdapter's
        // switch to page 2.
        return CollectionUtils.isEmpty(view.getDailyCourses()) && super.shouldLoadFirst();
    }


}
