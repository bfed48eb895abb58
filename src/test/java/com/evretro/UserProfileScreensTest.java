/*
 * Exercises UserProfileActivity and UserInfoEditActivity through the user manager and the
 * StubServer. Follow state is set and read by two helpers that block on the manager's callbacks.
 * tabList selects a pager tab and waits for its list to fill and lay out, and the tests then read
 * the profile's rows and views directly. They cover the fans tab after a follow, the own-profile
 * buttons, saving a nickname and an avatar through the media picker's result, and following a fan
 * back and then unfollowing through the fragment's positive callback.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import android.content.Intent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.almenix.album.model.MediaItem;
import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.user.UserFollowJson;
import com.evretro.fragment.UserFollowFragment;
import com.evretro.model.ManagerProvider;
import com.evretro.model.callback.ResultCallback;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** A user's profile with its tabs, and following from them, against the back end's replacement. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileScreensTest {

    /**
     * Blocks until changeFollowState answers, so the follow exists on the server before any screen
     * loads.
     */
    private static void follow(long userId, boolean follow) {
        Screens.<UserFollowJson>await(c -> ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getUserManager()
                .changeFollowState(userId, follow, c));
    }

    /**
     * Waits for the page's view, then for an item count above one, and gives the list a 480 by 800
     * layout. Without that layout call, getChildAt would find no rows to read.
     */
    private static RecyclerView tabList(UserProfileActivity profile, int tab) throws Exception {
        profile.userProfilePager.setCurrentItem(tab);
        Fragment page = ((FragmentPagerAdapter) profile.userProfilePager.getAdapter()).getItem(tab);
        GroupScreens.idleUntil(() -> page.getView() != null);
        RecyclerView list = page.getView().findViewById(R.id.recycler_list);
        GroupScreens.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void profileTabsListTheUsersFansAndFollows() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord star = GroupScreens.signIn(server, "13800001711");
        GroupScreens.signIn(server, "13800001712");
        // The follow is made by the account signed in last, so that account is the fan expected on
        // the star's fans tab.
        follow(star.getUid(), true);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent().putExtra("userId", star.getUid())).setup().get();
        // The nickname reading the account name shows the profile has loaded before its tabs are
        // used.
        GroupScreens.idleUntil(() -> "13800001711".equals(profile.userProfileNickname.getText().toString()));
        // Tab 2 is the fans tab, whose first row must be the account that followed.
        RecyclerView fans = tabList(profile, 2);
        assertEquals("13800001712", ((TextView) fans.getChildAt(0).findViewById(R.id.item_user_nickname)).getText().toString());
    }

    @Test
    public void ownProfileOffersEditInsteadOfAMessage() throws Exception {
        NoteRecord me = GroupScreens.signIn(GroupScreens.server(), "13800002791");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent().putExtra("userId", me.getUid())).setup().get();
        // shownUser is set once the profile has loaded, and the button visibilities are only
        // settled after that.
        GroupScreens.idleUntil(() -> profile.shownUser != null);
        assertEquals(View.VISIBLE, profile.userProfileEditUserInfo.getVisibility());
        assertEquals(View.GONE, profile.privateMessage.getVisibility());
    }

    @Test
    public void infoEditSavesTheNicknameAndTheAvatar() throws Exception {
        StubServer server = GroupScreens.server();
        GroupScreens.signIn(server, "13800001714");
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        EditText nickname = edit.findViewById(R.id.user_info_edit_nickname);
        nickname.setText("Kite");
        // The nickname is saved from the editor's done action; the refreshed current user is then
        // polled until it carries the new name.
        nickname.onEditorAction(EditorInfo.IME_ACTION_DONE);
        GroupScreens.idleUntil(() -> "Kite".equals(ManagerProvider.getInstance(edit).getUserManager().refreshCurrentUser().getNickName()));

        File photo = new File(edit.getCacheDir(), "me.png");
        // Four bytes are written so the uploaded file's length can be matched at the end.
        Files.write(photo.toPath(), new byte[]{9, 9, 9, 9});
        MediaItem picked = new MediaItem();
        picked.path = photo.getAbsolutePath();
        ArrayList<MediaItem> medias = new ArrayList<>();
        medias.add(picked);
        // The avatar click starts the media picker for a result, which the test answers directly
        // with one MediaItem under the selectedMedias key.
        edit.findViewById(R.id.user_info_edit_avatar_layout).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selectedMedias", medias));
        // The avatar counts as saved once the refreshed user carries image data.
        GroupScreens.idleUntil(() -> ManagerProvider.getInstance(edit).getUserManager().refreshCurrentUser().getImageJson() != null);
        ImageRecord loaded = ManagerProvider.getInstance(edit).getUserManager().refreshCurrentUser();
        assertEquals("Kite", loaded.getNickName());
        // The part of the URL after /oss/ is passed to the server's files store, whose content
        // must be the four bytes written above.
        assertEquals(4, server.files.file(loaded.getImageJson().url.replaceAll(".*/oss/", "")).length);
    }

    /**
     * Written by the checkFollowed callback and polled by followed; null means no answer has
     * arrived yet.
     */
    private static String followCheck;

    private static String followed(long userId) throws Exception {
        // Reset first, so an answer to an earlier call cannot satisfy the wait.
        followCheck = null;
        ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getUserManager().checkFollowed(userId, new ResultCallback<BaseJson>() {
            @Override
            public void onSuccess(BaseJson data) {
                // Code 0 maps to followed and anything else to the server's message, so callers
                // compare against either word.
                followCheck = data.code == 0 ? "followed" : data.msg;
            }

            @Override
            public void onFailure(String msg, Throwable cause) {
                followCheck = msg;
            }
        });
        GroupScreens.idleUntil(() -> followCheck != null);
        return followCheck;
    }

    @Test
    public void fanIsFollowedBackAndUnfollowedFromTheFansTab() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord star = GroupScreens.signIn(server, "13800001717");
        NoteRecord fan = GroupScreens.signIn(server, "13800001718");
        follow(star.getUid(), true);
        // Logging back in as the followed account lets it act on its own fans tab, so the row's
        // action follows the fan back.
        GroupScreens.logIn("13800001717");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent().putExtra("userId", star.getUid())).setup().get();
        GroupScreens.idleUntil(() -> profile.shownUser != null);
        RecyclerView fans = tabList(profile, 2);
        // the row's follow action (which the row keeps hidden)
        fans.getChildAt(0).findViewById(R.id.item_user_action).performClick();
        // followed runs inside the wait, so the check repeats on each poll until the follow-back
        // is seen.
        GroupScreens.idleUntil(() -> "followed".equals(followed(fan.getUid())));
        // Idling lets the click debounce pass, so the next click on the same row is taken.
        shadowOf(Looper.getMainLooper()).idle();
        // The second click on the now-followed row leads to a confirmation, which is answered
        // below by calling the fragment's onPositiveClick for position 0 directly.
        fans.getChildAt(0).findViewById(R.id.item_user_action).performClick();
        Fragment page = ((FragmentPagerAdapter) profile.userProfilePager.getAdapter()).getItem(2);
        ((UserFollowFragment) page).onPositiveClick(0, null);
        // not followed is the message checkFollowed returns once the follow is gone.
        GroupScreens.idleUntil(() -> "not followed".equals(followed(fan.getUid())));
    }
}
