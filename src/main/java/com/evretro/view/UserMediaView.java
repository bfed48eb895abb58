/*
 * Shows user media items and messages, and can reload them.
 */
package com.evretro.view;

import com.evretro.entity.json.user.UserMediaJson;

import java.util.List;

public interface UserMediaView extends SelectableListView<UserMediaJson> {
    void showMedia(List<UserMediaJson> media);
    void showMessage(String message);
    void refresh();
}
