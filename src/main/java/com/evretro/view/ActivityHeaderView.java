/*
 * Recycler list bound to one activity, which callers read through getActivities.
 */
package com.evretro.view;

import com.evretro.entity.json.activities.ActivitiesJson;

public interface ActivityHeaderView extends RecyclerListView {

    ActivitiesJson getActivities();

}
