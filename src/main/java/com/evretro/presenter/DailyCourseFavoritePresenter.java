/*
 * Toggles the current user's favorite on a daily course read from the view in onCreate. The shown
 * course changes only when the server answers: on success the returned course replaces dailyCourse
 * and a centered toast confirms the change, on failure an error toast is shown.
 */
package com.evretro.presenter;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.evretro.R;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.course.DailyCourseJson;
import com.evretro.model.CourseManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.DailyCourseView;
import com.almenix.lib.util.ToastUtil;

public class DailyCourseFavoritePresenter extends BasePresenter<DailyCourseView> {
    public DailyCourseFavoritePresenter(DailyCourseView view) {
        super(view);
    }

    @Override
    protected void onInit() {
        super.onInit();
        courseManager = dataManager.getCourseManager();
    }

    CourseManager courseManager;
    DailyCourseJson dailyCourse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dailyCourse = view.getDailyCourse();
    }

    public void toggleFavorite() {
        NoteRecord currentUser = getCurrentProfile();
        if (currentUser == null) {
            view.openLogin();
            return;
        }
        // A null userFavorite counts as not favorite, so it becomes true; the value is final
        // because the callback reads it to pick the toast text.
        final boolean newFavoriteValue = !Boolean.TRUE.equals(dailyCourse.userFavorite);
        courseManager.setDailyCourseFavorite(
                currentUser, dailyCourse.id, newFavoriteValue,
                new ResultCallback<DailyCourseJson>() {
                    @Override
                    public void onSuccess(DailyCourseJson data) {
                        if (view == null) {
                            return;
                        }
                        // Keeping the server's course means the next toggle inverts its reported
                        // state, not the requested one.
                        dailyCourse = data;
                        view.setDailyCourse(dailyCourse);
                        Toast favoriteSuccess = Toast.makeText(getContext(),
                                newFavoriteValue ? R.string.alert_msg_fav_success : R.string.alert_msg_unfav_success,
                                Toast.LENGTH_SHORT);
                        // Centered on screen instead of the default toast position.
                        favoriteSuccess.setGravity(Gravity.CENTER, 0, 0);
                        favoriteSuccess.show();
                    }

                    @Override
                    public void onFailure(String errorMessage, Throwable t) {
                        if (view == null) {
                            return;
                        }
                        ToastUtil.showText(getContext(), getErrorMessage(errorMessage, t));
                    }
                }
        );
    }

}
