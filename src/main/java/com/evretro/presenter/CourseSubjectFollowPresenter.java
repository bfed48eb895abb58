/*
 * Changes the follow state of the creator of a course subject passed in by the view. Both refresh
 * and follow send a request through the inherited userManager with the creator's id, and
 * FollowCallback stores the returned user as the subject's creator before showing the new state. A
 * missing subject closes the host in onCreate.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.entity.json.user.UserFollowJson;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.CourseSubjectView;
import com.almenix.lib.util.ToastUtil;

public class CourseSubjectFollowPresenter extends BasePresenter<CourseSubjectView> {


    CourseSubjectJson subject;

    public CourseSubjectFollowPresenter(CourseSubjectView view) {
        super(view);
    }

    public void refresh(boolean byUser) {
        NoteRecord profile = getCurrentProfile();
        if (profile == null) {
            view.openLogin();
            return;
        }
        // A refresh with false only asks to confirm the unfollow; only true sends a follow request.
        if (!byUser) {
            view.confirmUnfollow();
            return;
        }
        view.setFollowProgress(true, true);
        userManager.changeFollowState(subject.creator.id, true, new FollowCallback());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subject = view.getSubject();
        if (subject == null) {
            finishHost();
        }
    }

    public void follow() {
        view.setFollowProgress(true, false);
        // Sends false where refresh sends true, and unlike refresh does no login check.
        userManager.changeFollowState(subject.creator.id, false, new FollowCallback());
    }


    private class FollowCallback implements ResultCallback<UserFollowJson> {

        @Override
        public void onSuccess(final UserFollowJson data) {
            if (view == null) {
                return;
            }
            view.setFollowProgress(false, false);
            // The creator is replaced with the server's user so the next request and
            // showFollowState see the updated user.
            subject.creator = data.user;
            view.showFollowState();
        }

        @Override
        public void onFailure(String errorMessage, Throwable t) {
            if (view == null) {
                return;
            }
            view.setFollowProgress(false, false);
            ToastUtil.showText(context, getErrorMessage(errorMessage, t)
            );
        }
    }
}
