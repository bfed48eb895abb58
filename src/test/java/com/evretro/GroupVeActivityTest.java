/*
 * Runs the group approval screen end to end against the stub server. One user signs in and creates
 * a group, and a second user applies through the app's GroupManager. The owner then logs back in,
 * opens the screen and passes the application, and the test checks membership through the same
 * manager. The helpers turn the managers' asynchronous callbacks into blocking calls: each
 * callback fills a one-element array, and the test idles until it is set.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evretro.db.entity.NoteRecord;
import com.evretro.db.DatabaseManager;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.model.ManagerProvider;
import com.evretro.model.callback.ResultCallback;
import com.evretro.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The owner's list of applications to join their groups, passing one. */
@RunWith(RobolectricTestRunner.class)
public class GroupVeActivityTest {

    /** The database manager outlives a test: its groups would stay for the next test class. */
    @After
    public void tearDown() {
        // Runs after every test, so a failed test still leaves the group table empty.
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getGroupDao().deleteAll();
    }

    @Test
    public void passedApplicantBecomesAMember() throws Exception {
        StubServer server = StubServer.shared();
        // The owner signs in first and creates the group, and the applicant signs in after.
        // Logging the owner back in at the end is what makes the screen list the owner's
        // applications.
        PhotoRecord group = GroupScreens.group(GroupScreens.signIn(server, "13800001221"), "Quiet", true);
        NoteRecord applicant = GroupScreens.signIn(server, "13800001222");
        applies(applicant, group, "may I");
        GroupScreens.logIn("13800001221");

        passesFirst(GroupScreens.open(GroupVeActivity.class, null, server.groups), "may I");
        assertTrue(member(applicant, group));
    }

    /** The user asks to join the group, through the app's GroupManager. */
    static void applies(NoteRecord user, PhotoRecord group, String message) throws Exception {
        // The array is shared by the callback and the idle condition. It stays null until
        // onSuccess writes into it. A failure throws from the callback instead of filling it.
        Boolean[] answer = new Boolean[1];
        ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getGroupManager()
                .sendGroupMessage(user, group.getGroupId(), message, new Done<>(answer));
        GroupScreens.idleUntil(() -> answer[0] != null);
    }

    /** Passes the first application on the owner's list, which asks with this message. */
    static void passesFirst(GroupVeActivity screen, String message) throws Exception {
        // The list fills asynchronously. findViewById on the RecyclerView searches its row views,
        // so this waits until at least one row is bound.
        GroupScreens.idleUntil(() -> GroupScreens.list(screen).findViewById(R.id.item_group_ve_msg) != null);
        RecyclerView list = GroupScreens.list(screen);
        assertEquals(message, ((TextView) list.getChildAt(0).findViewById(R.id.item_group_ve_msg)).getText().toString());
        list.getChildAt(0).findViewById(R.id.item_group_ve_pass).performClick();
        // Done is judged by no message view being left in the list. That only holds because this
        // was the only pending application.
        GroupScreens.idleUntil(() -> GroupScreens.list(screen).findViewById(R.id.item_group_ve_msg) == null);
    }

    static boolean member(NoteRecord user, PhotoRecord group) throws Exception {
        Boolean[] member = new Boolean[1];
        ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getGroupManager()
                .checkMemberExists(user, group.getGroupId(), new Done<Boolean>(member) {
                    @Override
                    public void onSuccess(Boolean data) {
                        member[0] = data;
                    }
                });
        GroupScreens.idleUntil(() -> member[0] != null);
        // Unboxing cannot meet null here, because the wait above returns only once the answer is
        // set.
        return member[0];
    }

    /**
     * Marks success by writing true into the shared slot and turns any failure into an
     * AssertionError that carries the message and cause.
     */
    static class Done<T> implements ResultCallback<T> {
        final Boolean[] done;

        Done(Boolean[] done) {
            this.done = done;
        }

        @Override
        public void onSuccess(T data) {
            done[0] = true;
        }

        @Override
        public void onFailure(String msg, Throwable cause) {
            throw new AssertionError(msg, cause);
        }
    }
}
