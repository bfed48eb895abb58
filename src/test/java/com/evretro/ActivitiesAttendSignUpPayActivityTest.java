/*
 * Covers the pay screen opened for an existing ticket order through its "orderId" extra. The test
 * places an order for a paid activity and taps the pay button. It expects the unpaid message while
 * the sign-up stays "DEFAULT". Once the server marks the order paid, a fresh screen shows a dialog
 * whose confirm button leads to the result screen, with the sign-up passed.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.ActivityForm;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Paying for a sign-up's order: the pay stand-in answers unpaid until the test marks the order paid. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesAttendSignUpPayActivityTest {

    @Test
    public void orderStaysUnpaidUntilThePayChannelReportsIt() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord organizer = GroupScreens.signIn(server, "13800000111");
        ActivityForm form = new ActivityForm();
        form.setTitle("Clay class");
        form.setNeedCharge(true);
        long id = AttendFixture.activity(organizer, form).id;
        // The returned price id is what the order is placed against.
        long price = server.attends.addTicketPrice(id, "seat", 25.0, 5);
        NoteRecord parent = GroupScreens.signIn(server, "13800000112");
        long orderId = AttendFixture.ticketOrder(parent, id, price);
        Intent intent = new Intent().putExtra("orderId", orderId);

        ActivitiesAttendSignUpPayActivity screen = Robolectric.buildActivity(ActivitiesAttendSignUpPayActivity.class, intent).setup().get();
        // The pay options appear only after the order has loaded, so the test waits for the pay
        // button's view.
        AttendFixture.idleUntil(() -> screen.findViewById(R.id.attend_sign_up_pay_alipay) != null);
        assertEquals("Clay class", ((TextView) screen.findViewById(R.id.attend_sign_up_pay_activities_title)).getText().toString());
        screen.findViewById(R.id.attend_sign_up_pay_alipay).performClick();
        String unpaid = screen.getString(R.string.error_msg_activities_order_pay);
        AttendFixture.idleUntil(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("DEFAULT", server.attends.attendStatus(id, parent.getUid()));

        server.payments.markPaid(orderId);
        // A new screen built from the same intent asks the server again and now finds the order
        // paid.
        ActivitiesAttendSignUpPayActivity again = Robolectric.buildActivity(ActivitiesAttendSignUpPayActivity.class, intent).setup().get();
        String paid = again.getString(R.string.confirm);
        AttendFixture.idleUntil(() -> again.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SimpleDialogFragment));
        // Clicks the dialog button labelled with the confirm string.
        AttendFixture.clickDialogButton(again, paid);
        assertEquals(ActivitiesAttendSignUpResultActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("PASS", server.attends.attendStatus(id, parent.getUid()));
    }
}
