package com.evretro.view;

import com.evretro.db.model.group.PhotoRecord;
import com.evretro.entity.json.group.GroupsMemberJson;

/**
 * A list view for one member of a group.
 */
public interface GroupMemberPresenterView extends RecyclerListView {
    void confirmRemoveMember(GroupsMemberJson memberJson);
    PhotoRecord getGroup();
    void showRemoveError(CharSequence message);
    void showRemoveProgress();
    void hideRemoveProgress();
    void showRemoveSuccess();
    /**
     * Returns the list's mode and the number of header rows before the members.
     */
    int getMemberType();
    int getListHeaderCount();
}
