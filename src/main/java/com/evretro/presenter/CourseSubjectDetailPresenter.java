/*
 * Shows one course subject and subscribes or unsubscribes the current user. onCreate takes the
 * subject, or only its id, from the view and shows a passed subject at once; onStart fetches it by
 * id only when none was passed. Subscribe changes go through CourseSubjectCallback, which hides
 * progress and replaces subject with the server's copy.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.model.CourseManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.CourseSubjectEditView;
import com.almenix.lib.util.ToastUtil;

public class CourseSubjectDetailPresenter extends BasePresenter<CourseSubjectEditView> {

    public CourseSubjectDetailPresenter(CourseSubjectEditView view) {
        super(view);
    }

    @Override
    protected void onInit() {
        super.onInit();
        courseManager = dataManager.getCourseManager();
    }

    CourseManager courseManager;

    CourseSubjectJson subject;
    Long subjectId;

    public void refresh(boolean byUser) {
        NoteRecord profile = getCurrentProfile();
        if (profile == null) {
            view.openLogin();
            return;
        }
        // A non-user refresh only clears the shown subject; a user refresh sends a subscribe
        // request with true.
        if (!byUser) {
            view.clearSubject();
            return;
        }
        view.showSubscribeProgress(true, true);
        courseManager.setCourseSubjectSubscribe(profile, subject.id, true, new CourseSubjectCallback());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (subject == null) loadSubject();
    }

    /**
     * Set before the request so a second loadSubject call returns without requesting again.
     */
    boolean loading;

    private void loadSubject() {
        if (loading) {
            return;
        }
        view.setLoading(subject == null);
        loading = true;
        NoteRecord currentUser = getCurrentProfile();
        courseManager.getCourseSubject(currentUser, subjectId, new ResultCallback<CourseSubjectJson>() {
            @Override
            public void onSuccess(CourseSubjectJson data) {
                if (view == null) {
                    return;
                }
                view.setLoading(false);
                subject = data;
                view.setSubject(subject);
            }

            @Override
            public void onFailure(String errorMessage, Throwable t) {
                if (view == null) {
                    return;
                }
                view.setLoading(false);
                // The host closes only when no subject was ever shown; with one already on screen
                // the failure is silent.
                if (subject == null) {
                    ToastUtil.showText(context, getErrorMessage(errorMessage, t));
                    finishHost();
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subject = view.getSubject();
        // Uses the passed subject's id when there is one, else the bare id from the view; a null
        // or non-positive id such as 0 closes the host.
        subjectId = subject == null ? view.getSubjectId() : subject.id;
        if (subjectId == null || subjectId <= 0) {
            finishHost();
        }
        if (subject != null) {
            view.setSubject(subject);
        }
    }

    public void unfollow() {
        NoteRecord currentUser = getCurrentProfile();
        if (currentUser == null) {
            view.openLogin();
            return;
        }
        view.showSubscribeProgress(true, false);
        // Same request as a user refresh, but with false.
        courseManager.setCourseSubjectSubscribe(currentUser, subject.id, false, new CourseSubjectCallback());
    }

    private class CourseSubjectCallback implements ResultCallback<CourseSubjectJson> {

        @Override
        public void onSuccess(final CourseSubjectJson data) {
            if (view == null) {
                return;
            }
            view.showSubscribeProgress(false, false);
            // The server's subject is stored so later subscribe calls use its id.
            subject = data;
            view.addSubject(subject);
        }

        @Override
        public void onFailure(String errorMessage, Throwable t) {
            if (view == null) {
                return;
            }
            view.showSubscribeProgress(false, false);
            ToastUtil.showText(context, getErrorMessage(errorMessage, t)
            );
        }
    }
}
