package com.evretro.view;

import com.evretro.db.model.group.PhotoRecord;
import com.evretro.db.model.group.TagRecord;

/**
 * Detail screen for a group.
 */
public interface GroupDetailView extends BaseView {
    void setSubtitle(CharSequence subtitle);
    void showGroup(PhotoRecord photoRecord);
    /**
     * Shows the group's type from its tag record.
     */
    void showGroupType(PhotoRecord photoRecord, TagRecord tagRecord);
    /**
     * Disables the join button while a join request is on its way.
     */
    void setJoinRequesting(boolean needVerify,boolean requesting);
    void showMessage(boolean needVerify,CharSequence message);
    void setJoinButtonVisible(boolean visible);
    void setChatButtonVisible(boolean visible);
    void showJoinApplied(boolean needVerify);
    long getGroupId();
    void askJoinMessage();
    PhotoRecord getGroup();
    void closeScreen();
    void openLoginToJoin();
    void clearSubtitle();
}
