package com.evretro.view;

import com.evretro.entity.json.activities.ActivitiesJson;

/**
 * Grid of activities whose selectable and visible changes can be animated.
 */
public interface ActivityGridView extends RecyclerListView {

    void setLoading(boolean loading);

    void setSelectable(boolean enabled, boolean animate);

    void setVisible(boolean visible, boolean animate);

    ActivitiesJson getActivities();

    void showMessage(CharSequence message);

    int getPosition();

    void refresh();
}
