package com.evretro.view;

import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.user.UserJson;

/**
 * User detail screen with login toggles, button state and the current token.
 */
public interface UserDetailView extends BaseView {

    void showName(CharSequence name);

    void showUser(ImageRecord imageRecord);

    /**
     * The first flag sets whether the buttons are enabled; the second sets blocked state.
     */
    void setButtons(boolean enabled, boolean blocked);

    void showHint(CharSequence text);

    void setLoading(boolean loading);

    void setRefreshing(boolean refreshing);

    UserJson getUserJson();

    ImageRecord getMember();

    String getToken();

    long getProfileUserId();

    void showLogin();

    void hideLogin();

}
