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
     * Shows the member together with the group's tag record.
     */
    void showMember(PhotoRecord photoRecord, TagRecord tagRecord);
    /**
     * Sets whether the group is closed and whether its theme is public.
     */
    void setFlags(boolean close,boolean themePublic);
    void setStatusText(boolean visible,CharSequence text);
    void setFollowed(boolean followed);
    void setJoined(boolean joined);
    void setLiked(boolean liked);
    /**
     * Gives the time of the last update.
     */
    long getLastUpdated();
    void refreshGroup();
    PhotoRecord getGroup();
    void reload();
    void resetView();
    void hideKeyboard();
}
