/*
 * Page-level attend view that builds its own Android view and adds loading, cancel, cancelable and
 * visibility controls on top of the attend contract it extends.
 */
package com.evretro.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evretro.entity.json.activities.ActivitiesAttendSyncJson;

public interface ActivityAttendPageView extends ActivityAttendView {

    /**
     * Takes the parent and the attach flag in the same shape as LayoutInflater.inflate.
     */
    View createView(ViewGroup parent, LayoutInflater inflater, boolean attachToParentImmediately);

    void showSync(ActivitiesAttendSyncJson sync);

    void setLoading(boolean loading);

    void setCancelEnabled(boolean enabled);

    /**
     * paid tells the confirmation whether payment has already been made.
     */
    void confirmCancel(boolean paid);

    void setVisible(boolean visible);

    void setCancelable(boolean cancelable);
}
