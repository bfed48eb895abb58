/*
 * Checks that an unpaid order can be cancelled from the user's order list. The organizer creates a
 * charging activity with one ticket price, and the parent orders one ticket through the app's
 * manager. MineDataActivity is opened on the orders page, and the row's cancel button and the
 * dialog's confirm button are clicked. The test then waits until the stub server no longer has an
 * attendance for the parent.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.ActivityForm;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My orders, from the me tab's paying orders: an unpaid order is cancelled from its row. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesOrdersFragmentTest {

    @Test
    public void cancelsAnUnpaidOrderFromTheList() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord organizer = GroupScreens.signIn(server, "13800000131");
        ActivityForm form = new ActivityForm();
        form.setTitle("Drum circle");
        // A charging activity, so the ticket order below stays unpaid.
        form.setNeedCharge(true);
        long id = AttendFixture.activity(organizer, form).id;
        long price = server.attends.addTicketPrice(id, "seat", 12.0, 5);
        NoteRecord parent = GroupScreens.signIn(server, "13800000132");
        AttendFixture.ticketOrder(parent, id, price);

        // These extras open MineDataActivity on the orders page that the class comment describes.
        Intent intent = new Intent().putExtra("dataType", 1).putExtra("initialSelPosition", 1);
        MineDataActivity screen = Robolectric.buildActivity(MineDataActivity.class, intent).setup().get();
        View[] cancel = new View[1];
        AttendFixture.idleUntil(() -> (cancel[0] = AttendFixture.shown(screen, R.id.item_user_activities_order_action_cancel)) != null);
        cancel[0].performClick();
        // Runs the main looper so the confirmation dialog fragment exists before its button is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AttendFixture.clickDialogButton(screen, screen.getString(R.string.confirm));
        // Cancelling removes the attendance, so the server's status for the parent becomes null;
        // the test polls until it does.
        AttendFixture.idleUntil(() -> server.attends.attendStatus(id, parent.getUid()) == null);
        assertNull(server.attends.attendStatus(id, parent.getUid()));
    }
}
