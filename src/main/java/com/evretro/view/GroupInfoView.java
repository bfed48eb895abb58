package com.evretro.view;

import com.evretro.db.entity.ImageRecord;
import com.evretro.db.model.group.PhotoRecord;

/**
 * Shows group detail along with its activity, followed and subscribed states.
 */
public interface GroupInfoView extends BaseView {
    PhotoRecord getGroupInfo();
    void showGroupDetail(PhotoRecord groupDetailJson);
    void showActivity(ImageRecord activity);
    void setFollowed(boolean followed);
    void setSubscribed(boolean subscribed);
}
