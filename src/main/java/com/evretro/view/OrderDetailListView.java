/*
 * Recycler list that supplies an account, a list type and a parent id, and can refresh itself.
 */
package com.evretro.view;

import com.evretro.db.entity.ImageRecord;

public interface OrderDetailListView extends RecyclerListView {
    ImageRecord getAccount();

    int getListType();

    void refreshPage();

    Long getParentId();
}
