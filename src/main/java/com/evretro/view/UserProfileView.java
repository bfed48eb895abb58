/*
 * Profile edit form whose getters supply the nickname, description, location, gender, education,
 * profession and avatar path. The view can revert or clear the picked avatar, show a field, toggle
 * loading and close itself.
 */
package com.evretro.view;

import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.user.Education;
import com.evretro.entity.json.user.Gender;

public interface UserProfileView extends BaseView {

    String getDescription();

    /**
     * A boxed Long, so the profession id may be null.
     */
    Long getProfessionId();

    void clearPickedAvatar();

    void revertAvatar();

    void showField(ImageRecord identity, String text);

    void setLoading(boolean loading);

    void close();

    String getAvatarPath();

    String getNickname();

    String getLocation();

    Gender getGender();

    Education getEducation();
}
