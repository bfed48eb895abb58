package com.evretro.view;

import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.Gender;
import com.evretro.entity.json.user.Relationship;

import java.io.File;

/**
 * Edit form for a family member.
 */
public interface FamilyMemberEditView extends BaseView {

    /**
     * A photo can be taken or picked from the images.
     */
    void takePhoto();

    void pickImage();

    void setName(CharSequence name);

    void setRelation(CharSequence relation);

    void setPhone(CharSequence cellphone);

    /**
     * Shows the saving state.
     */
    void setSaving(boolean saving);

    FamilyMembersJson getMember();

    void setMember(FamilyMembersJson member);

    String getName();

    Gender getGenderOption();

    String getPhone();

    Relationship getRelationOption();

    String getBirthday();

    /**
     * Returns the image chosen for the member.
     */
    File getImageFile();
}
