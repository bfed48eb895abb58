/*
 * Activity item view that also lists activity types, with progress and messages.
 */
package com.evretro.view;

import com.evretro.db.activities.entity.ActivitiesType;

import java.util.List;

public interface ActivityTypeView extends ActivityItemView {

    void showProgress(CharSequence message);

    void showTypes(List<ActivitiesType> types);

    void showMessage(CharSequence message);

    void hideProgress();

}
