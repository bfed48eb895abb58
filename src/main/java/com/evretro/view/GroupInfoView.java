package com.evretro.view;

import com.evretro.db.entity.ImageRecord;
import com.evretro.db.model.group.PhotoRecord;

/**
 * Shows a chat's group or peer user, whether the user may chat, and whether the silence can be
 * managed.
 */
public interface GroupInfoView extends BaseView {
    PhotoRecord getGroupInfo();
    void showGroupDetail(PhotoRecord groupDetailJson);
    void showUser(ImageRecord user);
    void setChatAllowed(boolean allowed);
    void setSilenceAvailable(boolean available);
}
