package com.evretro.view;

import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.user.UserJson;

/**
 * User profile screen with its edit and message buttons; the user comes as a record, JSON, a chat
 * name or an id.
 */
public interface UserDetailView extends BaseView {

    void showName(CharSequence name);

    void showUser(ImageRecord imageRecord);

    /**
     * The first flag sets whether the buttons are enabled; the second sets blocked state.
     */
    void setButtons(boolean followEnabled, boolean self);

    void showHint(CharSequence text);

    void setChatEnabled(boolean enabled);

    void setEditEnabled(boolean enabled);

    UserJson getUserJson();

    ImageRecord getMember();

    String getChatUsername();

    long getProfileUserId();

    void showUserNotFound();

    void clearName();

}
