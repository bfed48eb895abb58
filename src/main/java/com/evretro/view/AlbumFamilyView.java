/*
 * Family album home view that also listens to UnreadManager for unread counts, chat unread and
 * order counts, and can send the user to login through RefreshableView. It shows the user, family
 * members, albums and the check-in state.
 */
package com.evretro.view;

import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.album.AlbumJson;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.util.UnreadManager;

import java.util.List;

public interface AlbumFamilyView extends RefreshableView,
        UnreadManager.CountChangeListener, UnreadManager.ChatUnreadListener,
        UnreadManager.OrderCountsListener {

    void showChatUnread(int count);

    void showUser(ImageRecord user);

    void showFamilyMembers(List<FamilyMembersJson> familyMembersJsonList);

    /**
     * Carries the check-in flag together with checkInScore and the points total in one call.
     */
    void showCheckIn(boolean notCheckedIn, int checkInScore, int points);

    void showAlbums(List<AlbumJson> albumJsonList);

    void hideMembers();
}
