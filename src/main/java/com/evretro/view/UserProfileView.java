package com.evretro.view;

import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.user.Education;
import com.evretro.entity.json.user.Gender;

/**
 * Profile editor contract that exposes the fields the caller reads back from it.
 */
public interface UserProfileView extends BaseView {

    String getName();

    Long getProfessionId();

    void showEditor();

    void hideEditor();

    void showField(ImageRecord identity, String text);

    void setLoading(boolean loading);

    void refresh();

    String getNickname();

    String getAvatar();

    String getMobile();

    /**
     * The return type is Gender, whatever the method name suggests.
     */
    Gender getFamilyInfo();

    /**
     * The return type is Education, whatever the method name suggests.
     */
    Education getAddressInfo();
}
