/*
 * Shows a list of group records.
 */
package com.evretro.view;

import com.evretro.db.model.group.PhotoRecord;

import java.util.List;

public interface GroupListView extends BaseView {

    void showGroups(List<PhotoRecord> groups);

}
