package com.evretro.view;

import com.evretro.entity.json.activities.ActivitiesJson;

/**
 * Activity status display; the status is a nullable Long.
 */
public interface ActivityStatusView extends BaseView {

    void showText(CharSequence progress);

    void showStatus(boolean visible, Long status);

    void setLoading(boolean loading);

    void setEnabled(boolean enabled);

    ActivitiesJson getActivity();

    void showEmpty();

    void refresh();

    void hideEmpty();
}
