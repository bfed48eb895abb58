/*
 * Holds a group record and shows it with a loading state.
 */
package com.evretro.view;

import com.evretro.db.model.group.PhotoRecord;

public interface GroupHeaderView extends BaseView {

    void setGroup(PhotoRecord groupRecord);

    void setLoading(boolean loading);

    PhotoRecord getGroup();
}
