/*
 * Helpers for the activities tests. Waits idle the main looper while polling. Users, activities,
 * orders and sign-ups are made through the app's own ActivitiesManager, each waiting on its
 * callback through Screens.await. The view and dialog helpers lay out a screen and search it, so
 * tests can click the row actions and dialog buttons that are shown.
 */
package com.evretro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.ActivityForm;
import com.evretro.entity.json.activities.ActivitiesAttendFormJson;
import com.evretro.entity.json.activities.ActivitiesAttendFormMemberJson;
import com.evretro.entity.json.activities.ActivitiesAttendResultJson;
import com.evretro.entity.json.activities.ActivitiesDetailJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.model.ActivitiesManager;
import com.evretro.model.ManagerProvider;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** The activities tests' users and activities, made through the app's own managers. */
class AttendFixture {

    /** Idles the main looper, where Volley delivers, until the condition holds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep followed by an idle, so a wait lasts about five
        // seconds plus idling time. The sleep lets the network threads finish before the idle runs
        // what they posted.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final check after the loop; on a timeout the message carries the latest toast, which
        // often names the app's error.
        assertTrue("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    /** Saves an activity of the form's fields with a poster, as the organizer; read back as the viewer sees it. */
    static ActivitiesJson activity(NoteRecord organizer, ActivityForm form) throws Exception {
        // A three-byte poster file in the cache directory, attached as the form's only image.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png");
        Files.write(image.toPath(), new byte[]{4, 5, 6});
        form.images = new File[]{image};
        // The tags list holds the poster's path; it is built as an ArrayList so it can be changed.
        form.tags = new ArrayList<>(Collections.singletonList(image.getAbsolutePath()));
        ActivitiesManager manager = ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getActivitiesManager();
        ActivitiesJson saved = Screens.await(c -> manager.uploadAndSaveActivity(organizer, form, c));
        // Reads the saved activity back through its detail as the organizer, so the returned
        // object has the fields the screens expect.
        return activity(organizer, saved.id);
    }

    /** An activity as the viewer reads it in its detail. */
    static ActivitiesJson activity(NoteRecord viewer, long id) throws Exception {
        ActivitiesDetailJson detail = Screens.await(c -> ManagerProvider.getInstance(RuntimeEnvironment.getApplication())
                .getActivitiesManager().getActivityDetail(viewer, id, c));
        // The detail's activitiesList is expected to hold the requested activity first.
        return detail.activitiesList.get(0);
    }

    /** Signs the user up for one ticket of the price through the app's manager; the order's id. */
    static long ticketOrder(NoteRecord user, long activityId, long priceId) throws Exception {
        ActivitiesAttendFormMemberJson ticket = new ActivitiesAttendFormMemberJson();
        ticket.ticketPriceId = priceId;
        ticket.ticketCount = 1L;
        // The order id comes from the sign-up result; the test that uses it needs an unpaid order.
        return signUp(user, activityId, ticket).orderId;
    }

    /** Signs the user up with the one member (a family member or tickets) through the app's manager. */
    static ActivitiesAttendResultJson signUp(NoteRecord user, long activityId, ActivitiesAttendFormMemberJson member) throws Exception {
        ActivitiesAttendFormJson form = new ActivitiesAttendFormJson();
        // Every form carries the same fixed mobile.
        form.mobile = 13800000000L;
        // A changeable list with the single member.
        form.members = new ArrayList<>(Collections.singletonList(member));
        return Screens.await(c -> ManagerProvider.getInstance(RuntimeEnvironment.getApplication())
                .getActivitiesManager().submitAttendForm(user, activityId, form, c));
    }

    /** The first view of the id that the screen, laid out, shows (rows of its lists included), or null. */
    static View shown(Activity screen, int id) {
        // The decor view is measured at exactly 480 by 4000 and laid out to that size, so long
        // lists create rows far down. Rows past 4000 pixels would not exist and cannot be found.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return find(root, id);
    }

    private static View find(View v, int id) {
        // A depth-first search that returns the first match in tree order. A view with the id that
        // is not shown is skipped, but its children are still searched.
        if (v.getId() == id && v.isShown()) return v;
        // The loop condition runs no rounds for a view that is not a ViewGroup.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the button of that text in the screen's open dialog. */
    static void clickDialogButton(FragmentActivity screen, String text) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Only dialog fragments whose dialog exists are searched, since a fragment can still
            // be attached after its dialog is gone.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                ArrayList<View> found = new ArrayList<>();
                ((DialogFragment) f).getDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                // Only a Button is clicked; other views whose text matches, such as the message,
                // are passed over.
                for (View v : found) if (v instanceof Button) { v.performClick(); return; }
            }
        }
        // No open dialog had a button with that text.
        throw new AssertionError("no dialog button " + text);
    }
}
