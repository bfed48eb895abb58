/*
 * List view that also supplies the group it belongs to.
 */
package com.evretro.view;

import com.evretro.db.model.group.PhotoRecord;

public interface GroupPresenterView extends RecyclerListView {

    PhotoRecord getGroup();
}
