package com.evretro.view;

import com.evretro.entity.ActivityForm;
import com.evretro.entity.json.activities.ActivitiesJson;

/**
 * Form screen that saves an activity, with its progress, result and errors.
 */
public interface ActivityCardView extends BaseView {

    void requestLogin();

    void onSaved(ActivitiesJson activity);

    void showError(CharSequence message);

    void showProgress(CharSequence message);

    ActivityForm getForm();

    void hideProgress();
}
