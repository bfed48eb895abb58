/*
 * Drives the two-step activity form in three cases: editing an existing activity reached from the
 * manage screen, creating a new one from the activities tab action, and picking a start time
 * through the date and time dialogs. The form moves to step two through the next menu item and
 * sends through the submit item. Each sending test waits for the created or updated toast, then
 * reads the result back from the server. The new-activity test also shows that step two is refused
 * until a photo is picked.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.almenix.album.MediaSelectActivity;
import com.almenix.album.model.MediaItem;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.ActivityForm;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.fragment.ActivitiesFormFirstStepFragment;
import com.evretro.model.ManagerProvider;
import com.evretro.model.callback.PageCallback;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The activity form in two steps, opened from the organizer's manage screen to edit the activity. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesFormActivityTest {

    @Test
    public void editsTheActivityInTwoSteps() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord organizer = GroupScreens.signIn(server, "13800000141");
        ActivityForm form = new ActivityForm();
        form.setTitle("Tide pools");
        form.setStartTime("2031-06-01 09:00");
        form.setDeadline("2031-05-30 18:00");
        // The type is added on the server and its id set on the form, so the edited activity
        // starts with a valid type.
        form.setTypeId(server.activities.addType("Outdoor", 1));
        form.setAddr("North beach");
        form.setIntro("Rock pools at low tide");
        ActivitiesJson activity = AttendFixture.activity(organizer, form);

        ActivitiesManageActivity manage = Robolectric.buildActivity(ActivitiesManageActivity.class, new Intent().putExtra("activities", activity)).setup().get();
        // The edit action starts the form activity, and its intent carries what the form needs to
        // edit this activity.
        manage.findViewById(R.id.activities_manage_edit_activities).performClick();
        Intent edit = shadowOf(manage).getNextStartedActivity();
        ActivitiesFormActivity screen = Robolectric.buildActivity(ActivitiesFormActivity.class, edit).setup().get();
        ((EditText) screen.findViewById(R.id.activities_form_name)).setText("Tide pools at dawn");
        shadowOf(screen).clickMenuItem(R.id.action_activities_form_next);
        // Idling lets the fragment change to step two finish before submit is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(screen).clickMenuItem(R.id.action_activities_form_submit);

        String updated = screen.getString(R.string.alert_msg_activities_updated);
        AttendFixture.idleUntil(() -> updated.equals(ShadowToast.getTextOfLatestToast()));
        // The title is read back from the server, not from the screen.
        assertEquals("Tide pools at dawn", AttendFixture.activity(organizer, activity.id).title);
    }

    @Test
    public void newActivityIsPublishedWithThePickedPhoto() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord organizer = GroupScreens.signIn(server, "13800000142");
        // At least one type must exist for the type dialog opened later to list anything.
        server.activities.addType("Kite flying", 1);
        // The activities tab's toolbar action "new activity" (BaseFragment) starts it.
        ActivitiesFormActivity screen = Robolectric.buildActivity(ActivitiesFormActivity.class, Screens.tabAction("activities", R.id.action_main_add_activities)).setup().get();
        ((EditText) screen.findViewById(R.id.activities_form_name)).setText("Kites");
        shadowOf(screen).clickMenuItem(R.id.action_activities_form_next);
        shadowOf(Looper.getMainLooper()).idle();
        // Without a picked image, next is refused with a toast and step two is never added.
        assertEquals(screen.getString(R.string.error_msg_activities_form_images_empty), ShadowToast.getTextOfLatestToast());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("step2"));

        // The picker it opened answers as it does with one photo checked.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaSelectActivity.class.getName(), picker.getComponent().getClassName());
        MediaItem photo = new MediaItem();
        // The item's path points to an image file prepared by GroupScreens.
        photo.path = GroupScreens.image("kites.png").getAbsolutePath();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selectedMedias", new ArrayList<>(Collections.singletonList(photo))));
        ActivitiesFormFirstStepFragment step1 = (ActivitiesFormFirstStepFragment) screen.getSupportFragmentManager().findFragmentByTag("step1");
        // The date and time are set through the fragment's callback, skipping the picker dialogs
        // used in the last test.
        step1.onDateTimeSet(R.id.activities_form_start_time, 2031, 6, 1, 10, 0, null, null);
        step1.onDateTimeSet(R.id.activities_form_deadline, 2031, 5, 30, 18, 0, null, null);
        screen.findViewById(R.id.activities_form_type).performClick();
        AttendFixture.idleUntil(() -> ShadowDialog.getLatestDialog() != null && GroupScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null);
        ListView types = GroupScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The app keeps the types it loaded first; any of them will do.
        types.performItemClick(null, 0, 0);
        AttendFixture.clickDialogButton(screen, screen.getString(R.string.confirm));
        ((EditText) screen.findViewById(R.id.activities_form_address)).setText("Windy hill");
        ((EditText) screen.findViewById(R.id.activities_form_intro)).setText("Bring a kite");
        shadowOf(screen).clickMenuItem(R.id.action_activities_form_next);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(screen).clickMenuItem(R.id.action_activities_form_submit);

        String created = screen.getString(R.string.alert_msg_activities_created);
        AttendFixture.idleUntil(() -> created.equals(ShadowToast.getTextOfLatestToast()));
        List<ActivitiesJson> mine = new ArrayList<>();
        // The created activity is read back through the app's manager, asking for page 1 with 10
        // per page. The failure callback raises an AssertionError.
        ManagerProvider.getInstance(screen).getActivitiesManager().queryCreatedActivities(organizer, 1, 10, new PageCallback<ActivitiesJson>() {
            @Override public void onPageSuccess(List<ActivitiesJson> rows, int page, int size, int pages, long count) { mine.addAll(rows); }
            @Override public void onFailure(String msg, Throwable cause) { throw new AssertionError(msg, cause); }
        });
        // The page arrives asynchronously, so the looper is idled until the callback has added
        // rows.
        AttendFixture.idleUntil(() -> !mine.isEmpty());
        assertEquals("Kites", mine.get(0).title);
        // The image URL is cut after "/oss/" to get the key the server stored the upload under,
        // and the stored bytes must number 3.
        assertEquals(3, server.files.file(mine.get(0).images.get(0).url.replaceAll(".*/oss/", "")).length);
    }

    @Test
    public void startTimeIsPickedFromTheDatePicker() throws Exception {
        GroupScreens.signIn(GroupScreens.server(), "13800000143");
        // With no intent extras, the form opens empty, as for a new activity.
        ActivitiesFormActivity screen = Robolectric.buildActivity(ActivitiesFormActivity.class).setup().get();
        TextView startTime = screen.findViewById(R.id.activities_form_start_time);
        startTime.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup buttons = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.button_layout);
        // The second child of the dialog's button row moves on from the date to the time of day.
        buttons.getChildAt(1).performClick();
        // Then the time of day.
        TimePicker time = GroupScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TimePicker.class);
        time.setHour(9);
        time.setMinute(30);
        ((ViewGroup) time.getParent()).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The date step was left at its default of today, so the text must start with today's date
        // followed by 09:30.
        assertTrue(startTime.getText().toString(), startTime.getText().toString().startsWith(today + " 09:30"));
    }
}
