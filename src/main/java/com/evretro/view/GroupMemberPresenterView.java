package com.evretro.view;

import com.evretro.db.model.group.PhotoRecord;
import com.evretro.entity.json.group.GroupsMemberJson;

/**
 * A list view for one member of a group.
 */
public interface GroupMemberPresenterView extends RecyclerListView {
    void setMember(GroupsMemberJson memberJson);
    PhotoRecord getGroup();
    void setNote(CharSequence note);
    void showAction();
    void hideAction();
    void reload();
    /**
     * Returns the group's member and admin counts.
     */
    int getMemberCount();
    int getAdminCount();
}
