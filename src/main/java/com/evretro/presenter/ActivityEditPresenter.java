/*
 * Saves the activity form from the view, which either creates or updates an activity, and hands
 * the server's result back to the view. A family cache event closes the host.
 */
package com.evretro.presenter;

import com.evretro.R;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.ActivityForm;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.ActivityCardView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityEditPresenter extends ActivitiesBasePresenter<ActivityCardView> {

    public ActivityEditPresenter(ActivityCardView view) {
        super(view);
    }

    /**
     * Reads the current record before the form. The progress text depends on form.json: null means
     * a new activity and chooses the create message, and otherwise the update message is used.
     */
    public void save() {
        prepare();
        NoteRecord current = userManager.getCurrentAccount();
        // Without a current record, nothing is uploaded and the view asks for a login.
        if (current == null) {
            view.requestLogin();
            return;
        }
        ActivityForm form = view.getForm();
        view.showProgress(form.json == null ? context.getString(R.string.progress_msg_create_activities)
                : context.getString(R.string.progress_msg_update_activities));
        activitiesManager.uploadAndSaveActivity(current, form, new ResultCallback<ActivitiesJson>() {

            @Override
            public void onSuccess(ActivitiesJson json) {
                if (view == null) {
                    return;
                }
                view.hideProgress();
                // The view receives the activity as returned by the server.
                view.onSaved(json);
            }

            @Override
            public void onFailure(String err, Throwable exception) {
                if (view == null) {
                    return;
                }
                view.hideProgress();
                view.showError(getErrorMessage(err, exception));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        finishHost();
    }
}
