/*
 * Form for adding or editing a family member. The getters return the entered name, gender,
 * birthday, relationship, phone and image file. The other methods hold the member being edited,
 * switch the save action, show or hide progress and errors, and finish the screen with a message.
 */
package com.evretro.view;

import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.Gender;
import com.evretro.entity.json.user.Relationship;

import java.io.File;

public interface FamilyMemberEditView extends BaseView {

    /**
     * Dismisses the saving progress.
     */
    void hideProgress();

    void enableSave();

    void showProgress(CharSequence message);

    void finishWithMessage(CharSequence message);

    void showError(CharSequence message);

    /**
     * Enables or disables the save action.
     */
    void setSaveEnabled(boolean enabled);

    FamilyMembersJson getMember();

    void setMember(FamilyMembersJson member);

    String getName();

    Gender getGenderOption();

    String getBirthday();

    Relationship getRelationOption();

    String getPhone();

    File getImageFile();
}
