package com.evretro.view;

import com.evretro.entity.ActivityForm;
import com.evretro.entity.json.activities.ActivitiesJson;

/**
 * Card for one activity, with a place form.
 */
public interface ActivityCardView extends BaseView {

    void refresh();

    void showActivity(ActivitiesJson activity);

    void showTitle(CharSequence title);

    void showMessage(CharSequence message);

    ActivityForm getPlace();

    void hideEmpty();
}
