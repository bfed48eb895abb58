package com.evretro.view;

import com.evretro.db.entity.TreeNodeRecord;

/**
 * Named recycler list tied to a tree node record.
 */
public interface NamedListView extends RecyclerListView {
    String getName();

    TreeNodeRecord getPerson();
}
