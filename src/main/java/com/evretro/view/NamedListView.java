package com.evretro.view;

import com.evretro.db.entity.TreeNodeRecord;

/**
 * Profession list that reads the selected profession and its name.
 */
public interface NamedListView extends RecyclerListView {
    String getSelectedProfessionName();

    TreeNodeRecord getSelectedProfession();
}
