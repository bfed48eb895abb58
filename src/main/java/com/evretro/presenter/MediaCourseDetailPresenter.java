/*
 * Loads the detail of one media course, using the id the view supplies, and shows its subject,
 * course list and current index. The id is read in onCreate, where a null or non-positive id
 * finishes the host. The load runs on each start, guarded by a loading flag so overlapping starts
 * send one request. A failure, a non-zero result code or an empty course list shows an error toast
 * or closes the screen.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.course.MediaCourseDetailJson;
import com.evretro.model.CourseManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.CourseDetailView;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.lib.util.ToastUtil;

public class MediaCourseDetailPresenter extends BasePresenter<CourseDetailView> {

    CourseManager courseManager;
    MediaCourseDetailJson courseDetail;
    Long courseId;
    boolean loading;

    public MediaCourseDetailPresenter(CourseDetailView view) {
        super(view);
    }

    @Override
    protected void onInit() {
        super.onInit();
        courseManager = dataManager.getCourseManager();
    }

    private void loadCourseDetail(Long courseId) {
        if (loading) {
            return;
        }
        loading = true;
        prepare();
        NoteRecord profile = userManager.getCurrentAccount();
        view.setLoading(true);
        courseManager.getMediaCourseDetail(profile, courseId, new ResultCallback<MediaCourseDetailJson>() {
            @Override
            public void onSuccess(MediaCourseDetailJson result) {
                loading = false;
                if (view == null) {
                    return;
                }
                // A non-zero code goes through the same onFailure path, so its message is shown as
                // a toast and the host finishes.
                if (result.code != 0) {
                    onFailure(result.msg, null);
                    return;
                }else {
                    // An empty or missing course list finishes the host without a message.
                    if (CollectionUtils.isEmpty(result.mediaCourses)) {
                        finishHost();
                        return;
                    }
                    // Loading is turned off only on this path; every other path finishes the host
                    // instead.
                    view.setLoading(false);
                    courseDetail = result;
                    view.showCourse(courseDetail.courseSubject, courseDetail.mediaCourses, courseDetail.currentIndex);
                }
            }

            @Override
            public void onFailure(String msg, Throwable t) {
                loading = false;
                if (view == null) {
                    return;
                }
                ToastUtil.showText(context, getErrorMessage(msg, t));
                finishHost();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseId = view.getCourseId();
        // For example, an id of 0 or -1 finishes the host just as null does.
        if (courseId == null || courseId <= 0) {
            finishHost();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        loadCourseDetail(courseId);
    }
}
