/*
 * Tests the activity detail and its consults against the StubServer. Helpers fetch an activity
 * through the app's ActivitiesManager and wrap it in the "activities" extra, so each screen opens
 * as the list would open it. The tests follow an activity and poll the server until the follow is
 * stored. They also ask and answer consults, share the activity into a group chat through the
 * picker's result, and check that the screen finishes when the requested id has no activity.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.evretro.db.entity.NoteRecord;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.entity.json.activities.ActivitiesConsultJson;
import com.evretro.entity.json.activities.ActivitiesDetailJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.fragment.dialog.InputDialogFragment;
import com.evretro.model.ManagerProvider;
import com.evretro.stub.StubServer;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * An activity's detail as the list opens it: the detail shown (with its organizer's count of
 * activities), following it, and its consults.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesDetailActivityTest {

    /**
     * Screens.await turns the callback call into a returned value. No account is passed, and the
     * first entry of activitiesList is taken as the requested activity.
     */
    static ActivitiesJson listed(StubServer server, long id) {
        ActivitiesDetailJson detail = Screens.await(c -> ManagerProvider.getInstance(RuntimeEnvironment.getApplication())
                .getActivitiesManager().getActivityDetail(null, id, c));
        return detail.activitiesList.get(0);
    }

    static Intent detail(ActivitiesJson activity) {
        return new Intent(RuntimeEnvironment.getApplication(), ActivitiesDetailActivity.class).putExtra("activities", activity);
    }

    @Test
    public void followsTheActivityShown() throws Exception {
        StubServer server = Screens.server();
        long id = Screens.activity(server, "13900000201", "River cleanup", null);
        Screens.login(server, "13900000202");
        ActivitiesDetailActivity screen = Robolectric.buildActivity(ActivitiesDetailActivity.class, detail(listed(server, id))).setup().get();
        Screens.shows(screen, "River cleanup");
        // This text appears only once the detail has loaded from the server, so it also marks the
        // screen as ready.
        Screens.shows(screen, "1 activities organised");

        screen.findViewById(R.id.activities_detail_follow_action).performClick();
        // The follow is sent asynchronously. The test polls the detail, as asked with the current
        // account, until userFollowed is true.
        Screens.idleUntil(() -> Boolean.TRUE.equals(listedBy(server, id).userFollowed));
    }

    /**
     * Like listed, but passes the signed-in account, so userFollowed is read for that account.
     */
    private static ActivitiesJson listedBy(StubServer server, long id) {
        ActivitiesDetailJson detail = Screens.await(c -> ManagerProvider.getInstance(RuntimeEnvironment.getApplication())
                .getActivitiesManager().getActivityDetail(ManagerProvider.getInstance(RuntimeEnvironment.getApplication())
                        .getUserManager().getCurrentAccount(), id, c));
        return detail.activitiesList.get(0);
    }

    @Test
    public void asksAConsult() throws Exception {
        StubServer server = Screens.server();
        long id = Screens.activity(server, "13900000203", "Bird count", null);
        Screens.login(server, "13900000204");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitiesConsultsActivity.class)
                .putExtra("activities", listed(server, id));
        ActivitiesConsultsActivity screen = Robolectric.buildActivity(ActivitiesConsultsActivity.class, intent).setup().get();
        Screens.idleUntil(() -> screen.findViewById(R.id.consult_input).isShown());
        // Send stays disabled while the input is empty.
        assertEquals(false, screen.findViewById(R.id.consult_input_send).isEnabled());
        ((EditText) screen.findViewById(R.id.consult_input_content)).setText("Bring binoculars?");
        screen.findViewById(R.id.consult_input_send).performClick();
        Screens.shows(screen, "Bring binoculars?");
        // The consult count comes from the server, asked without an account, and must be 1 after
        // the single send.
        assertEquals(Long.valueOf(1), listedDetail(id).consultCount);
    }

    @Test
    public void organizerRepliesToAConsult() throws Exception {
        StubServer server = Screens.server();
        long id = Screens.activity(server, "13900000205", "Tree planting", null);
        // The asker has an account only to post the consult; the organizer is the one logged in
        // when the screen opens.
        NoteRecord asker = Screens.account(server, "13900000206");
        // The consult is posted directly through the manager, so the screen finds it already
        // stored when it loads.
        Screens.<ActivitiesConsultJson>await(c -> ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getActivitiesManager().postConsult(asker, id, "Gloves?", c));
        Screens.login(server, "13900000205");
        ActivitiesDetailActivity screen = Robolectric.buildActivity(ActivitiesDetailActivity.class, detail(listed(server, id))).setup().get();
        // Tapping the consult row opens an input dialog for the organizer's reply.
        Screens.clickRow(screen, "Gloves?");
        Screens.idleUntil(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof InputDialogFragment));
        // The first InputDialogFragment held by the manager is the reply dialog.
        InputDialogFragment reply = (InputDialogFragment) screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof InputDialogFragment).findFirst().get();
        ((EditText) reply.getDialog().findViewById(R.id.dialog_edit_text_input)).setText("Yes, bring them");
        AttendFixture.clickDialogButton(screen, screen.getString(R.string.reply));
        Screens.shows(screen, "Yes, bring them");
    }

    @Test
    public void sharesTheActivityToAGroupChat() throws Exception {
        StubServer server = Screens.server();
        long id = Screens.activity(server, "13900000207", "Beach cleanup", null);
        // The group is created by the account signed in last.
        PhotoRecord group = GroupScreens.group(GroupScreens.signIn(server, "13900000208"), "Walkers", false);
        ActivitiesDetailActivity screen = Robolectric.buildActivity(ActivitiesDetailActivity.class, detail(listed(server, id))).setup().get();
        Screens.shows(screen, "Beach cleanup");
        // the title comes with the intent; the share action waits for the loaded detail
        Screens.shows(screen, "1 activities organised");
        screen.findViewById(R.id.activities_detail_share_action).performClick();
        View sheetView = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet fills in after the dialog shows, so the test waits until its items appear in
        // the view's text.
        Screens.idleUntil(() -> Screens.text(sheetView).contains("WeChat"));
        GridView sheet = GroupScreens.find(sheetView, GridView.class);
        // the in-app item opens the picker of groups and friends
        sheet.performItemClick(null, sheet.getCount() - 1, 0);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareSelectActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<PhotoRecord> picked = new ArrayList<>(Collections.singletonList(group));
        // Returns the picked group in the "groups" extra, as the picker would. This makes the
        // screen send the card to that group's conversation.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("groups", picked));
        // The card's title travels as an attribute of the last message in the group's
        // conversation.
        EMMessage card = EMClient.getInstance().chatManager().getConversation(group.getChatGroupId()).getLastMessage();
        assertEquals("Beach cleanup", card.getStringAttribute("activities_card_title", null));
    }

    private static ActivitiesDetailJson listedDetail(long id) {
        return Screens.await(c -> ManagerProvider.getInstance(RuntimeEnvironment.getApplication())
                .getActivitiesManager().getActivityDetail(null, id, c));
    }

    @Test
    public void closesWhenTheActivityIsGone() throws Exception {
        // The call sets up the server; its return value is not needed.
        Screens.server();
        // Only an id is passed, with no activity object, so the screen must load the detail
        // itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitiesDetailActivity.class).putExtra("activitiesId", 999999L);
        ActivitiesDetailActivity screen = Robolectric.buildActivity(ActivitiesDetailActivity.class, intent).setup().get();
        // The screen finishes itself once the server reports no such activity.
        Screens.idleUntil(screen::isFinishing);
    }
}
