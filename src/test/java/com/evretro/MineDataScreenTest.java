/*
 * Favourites a study guide through the app's course manager, then opens MineDataActivity, either
 * from the "me" tab's data entry or directly with dataType 0, and waits for the guide's title. The
 * second test deletes the row through its delete action and the confirm dialog, then asks the
 * server through the user manager until no favourites remain. The static count is the only state
 * shared between favourites() and its callback.
 */
package com.evretro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.user.UserFavoritesJson;
import com.evretro.model.ManagerProvider;
import com.evretro.model.callback.PageCallback;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** My data (the "me" tab's favourites entry) against the back end's replacement. */
@RunWith(RobolectricTestRunner.class)
public class MineDataScreenTest {


    @Test
    public void favouritesListTheStudyGuideIFavourited() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord user = GroupScreens.signIn(server, "13800001761");
        // Favourited before the screen opens, so its first page already holds the guide.
        favourite(user, "Bedtime stories");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("me");
        GroupScreens.idleUntil(() -> main.findViewById(R.id.me_data) != null);
        main.findViewById(R.id.me_data).performClick();
        ActivityController<MineDataActivity> controller =
                Robolectric.buildActivity(MineDataActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The first page comes before the window shows; the list takes it when it resumes.
        controller.pause().resume();
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(controller.get(), "Bedtime stories"));
    }

    @Test
    public void deletedFavouriteLeavesTheServer() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord user = GroupScreens.signIn(server, "13800001762");
        favourite(user, "Potty training");
        ActivityController<MineDataActivity> controller =
                Robolectric.buildActivity(MineDataActivity.class, new Intent().putExtra("dataType", 0)).setup();
        controller.pause().resume();
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(controller.get(), "Potty training"));
        // the row's swipe-out delete, then the dialog's confirm
        controller.get().findViewById(R.id.item_action_del).performClick();
        // Idles the main looper so the confirm dialog is showing before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AttendFixture.clickDialogButton(controller.get(), controller.get().getString(R.string.confirm));
        // Polls the server rather than the screen, so the delete has to reach the back end.
        GroupScreens.idleUntil(() -> favourites() == 0);
    }

    /**
     * -1 means no answer yet; the callback sets it to the page's size. It is a static field so the
     * anonymous callback can write it.
     */
    private static int count;

    /** The signed-in user's favourites on the server, asked through the app's manager. */
    private static int favourites() throws Exception {
        // Reset on every call, so an earlier answer is never taken for this one.
        count = -1;
        ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getUserManager()
                .requestFavorites(null, null, 0, 20, new PageCallback<UserFavoritesJson>() {
                    @Override
                    public void onPageSuccess(List<UserFavoritesJson> results, int pageNo, int pageSize, int totalPages, long totalCount) {
                        count = results.size();
                    }

                    @Override
                    public void onFailure(String msg, Throwable cause) {
                    }
                });
        GroupScreens.idleUntil(() -> count >= 0);
        return count;
    }

    /** A study guide of the replacement, favourited through the app's course manager. */
    private static void favourite(NoteRecord user, String title) throws Exception {
        long guide = StubServer.shared().courses.addStudyGuide(title);
        // Screens.await waits for the favourite call's answer and turns a failure into an
        // AssertionError.
        Screens.<BaseJson>await(c -> ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getCourseManager()
                .setStudyGuideFavorite(user, guide, true, c));
    }
}
