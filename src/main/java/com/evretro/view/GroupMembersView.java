/*
 * Group members screen. It takes the member adapter and binds the group with its location tag and
 * theme visibility. Setters show the admin, pinned, open, muted, blocked, verified and public
 * states and the member count, and further methods clear the list, refresh it and show a message.
 */
package com.evretro.view;

import com.evretro.db.model.group.PhotoRecord;
import com.evretro.db.model.group.TagRecord;
import com.evretro.entity.json.group.GroupsMemberJson;
import com.almenix.recycleviewsupport.adapter.BindingRecyclerAdapter;

public interface GroupMembersView extends BaseView {
    void setAdmin(boolean isAdmin);
    PhotoRecord getGroup();
    void refresh();
    void setAdapter(BindingRecyclerAdapter<GroupsMemberJson, ?> adapter);
    void bindMember(PhotoRecord group,TagRecord location,boolean themePublic);
    void setPinned(boolean isPinned);
    void setOpen(boolean isOpen);
    void setMuted(boolean isMute);
    void setBlocked(boolean isBlock);
    void setVerified(boolean isVerify);
    void setPublic(boolean isVisible);
    void clearMembers();
    void setMemberCount(long count);

    void setMessage(CharSequence message);
}
