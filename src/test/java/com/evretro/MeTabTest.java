/*
 * Drives the main screen's me tab against the stub server. The tab shows the signed-in user and
 * the check-in offer, and a child's avatar starts a screen for that child. After an album is
 * deleted, another renamed and a family member removed on other screens, the tab drops or updates
 * them when it resumes. Data is seeded through the stub server and the app's managers. The Screens
 * helpers wait for text and click rows.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.album.AlbumJson;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.model.AlbumManager;
import com.evretro.model.ManagerProvider;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The main screen's "me" tab against the back end's replacement. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Test
    public void meTabShowsTheUserAndOffersTheCheckIn() throws Exception {
        StubServer server = GroupScreens.server();
        GroupScreens.signIn(server, "13800001713");
        // the tab reuses a check-in state fetched within the last minute of the boot clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag("me");
        GroupScreens.idleUntil(() -> activity.findViewById(R.id.me_nickname) != null);
        View uncheck = activity.findViewById(R.id.me_header_check_in_uncheck);
        GroupScreens.idleUntil(() -> uncheck.getVisibility() == View.VISIBLE);
        // With no nickname set, the tab shows the phone number the user signed in with.
        assertEquals("13800001713", ((TextView) activity.findViewById(R.id.me_nickname)).getText().toString());
        // Only the unchecked state is offered, and the checked view stays gone.
        assertEquals(View.GONE, activity.findViewById(R.id.me_header_check_in_checked).getVisibility());
    }

    @Test
    public void childsAvatarOpensThatChildsWorks() throws Exception {
        StubServer server = GroupScreens.server();
        server.users.addFamilyMember(GroupScreens.signIn(server, "13827270006").getUid(), "Mia", "CHILD");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag("me");
        Screens.clickRow(activity, "Mia");
        // The started screen receives the tapped child as a parcelable extra.
        FamilyMembersJson child = Screens.started(activity).getParcelableExtra("child");
        assertEquals("Mia", child.name);
    }

    @Test
    public void meTabDropsWhatWasDeletedAndShowsTheNewName() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord user = GroupScreens.signIn(server, "13827270008");
        server.users.addFamilyMember(user.getUid(), "Leo", "CHILD");
        server.users.addFamilyMember(user.getUid(), "Ava", "CHILD");
        // addTpl returns the template id that createAlbum needs for both albums.
        String tpl = server.albums.addTpl(server.albums.addTplType("Classic"), 640, 480);
        AlbumManager albums = ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getAlbumManager();
        AlbumJson summer = Screens.await(c -> albums.createAlbum(user, "Summer", tpl, c));
        Screens.<AlbumJson>await(c -> albums.createAlbum(user, "Winter", tpl, c));
        // Keeping the controller lets the test pause and later resume the same activity. Changes
        // made on other screens then reach the tab through its resume.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((FragmentTabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag("me");
        Screens.shows(main.get(), "Winter");
        Screens.shows(main.get(), "Leo");
        // Pausing stands for the user leaving the main screen while the other screens make
        // changes.
        main.pause();

        // the albums list's delete, confirmed
        Screens.deleteRow(Robolectric.buildActivity(AlbumsActivity.class).setup().get(), "Winter", R.id.item_album_action_del);
        // the detail's new title
        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class,
                new Intent().putExtra("album", summer)).setup().get();
        detail.onInput(1, "Summer 2024");
        // The title view changes only after the rename completes, so the wait shows the new name
        // was accepted.
        GroupScreens.idleUntil(() -> "Summer 2024".equals(detail.albumTitle.getText().toString()));
        // the family members' delete, confirmed
        Screens.deleteRow(Robolectric.buildActivity(UserFamilyMembersActivity.class).setup().pause().resume().get(), "Leo", R.id.item_family_member_action_del);

        main.resume();
        Screens.shows(main.get(), "Summer 2024");
        Screens.shows(main.get(), "Ava");
        String shown = Screens.text(main.get());
        // The regex catches the old title alone on a line. "Summer 2024" does not match it because
        // its line goes on after "Summer".
        assertFalse(shown, shown.contains("Winter") || shown.contains("Leo") || shown.matches("(?s).*Summer\n.*"));
    }

}
