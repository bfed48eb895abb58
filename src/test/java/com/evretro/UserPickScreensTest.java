/*
 * Covers TagsSelectActivity and the points charge flow. The tags test starts with one preselected
 * tag, ticks a tag added to the StubServer, and expects both back in order. The charge test picks
 * the last price row, follows its intent into PointsChargePayActivity, chooses a pay option and
 * presses pay, expecting the failure toast. Both lists are sized by hand so they have child rows
 * to click.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Picking tags and charging points, against the back end's replacement. */
@RunWith(RobolectricTestRunner.class)
public class UserPickScreensTest {

    /**
     * Measuring with zero specs and laying out a 480 by 1600 box gives the list room to bind its
     * visible rows, so getChildAt has rows to return.
     */
    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
    }

    @Test
    public void tagsCheckedFromTheTagsInUseComeBackWithTheTypedOnes() throws Exception {
        StubServer server = GroupScreens.server();
        server.activities.addTag("Outdoor", 1);
        TagsSelectActivity activity = Robolectric.buildActivity(TagsSelectActivity.class,
                new Intent().putStringArrayListExtra("selTags", new ArrayList<>(Arrays.asList("Music")))).setup().get();
        RecyclerView tags = activity.findViewById(R.id.tags_select_select_list);
        GroupScreens.idleUntil(() -> tags.getAdapter() != null);
        layout(tags);
        // Each child is cast to a CheckBox, and only the row labelled Outdoor is clicked.
        for (int i = 0; i < tags.getChildCount(); i++) {
            CheckBox tag = (CheckBox) tags.getChildAt(i);
            if (tag.getText().toString().equals("Outdoor")) tag.performClick();
        }
        shadowOf(activity).clickMenuItem(R.id.action_done);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The order shows the preselected tag kept first and the newly ticked one appended after
        // it.
        assertEquals(Arrays.asList("Music", "Outdoor"), shadowOf(activity).getResultIntent().getStringArrayListExtra("selTags"));
    }

    @Test
    public void chargingIsLeftUnpaidWithoutAPayChannel() throws Exception {
        StubServer server = GroupScreens.server();
        GroupScreens.signIn(server, "13800001715");
        // The 100 added here is the points value the pay screen must show.
        server.payments.addChargePrice(100, 9.9);
        PointsChargeActivity charge = Robolectric.buildActivity(PointsChargeActivity.class).setup().get();
        RecyclerView prices = charge.findViewById(R.id.points_charge_prices);
        GroupScreens.idleUntil(() -> prices.getAdapter() != null);
        layout(prices);
        // The last row is clicked; the pay screen showing 100 confirms it is the price added
        // above.
        prices.getChildAt(prices.getChildCount() - 1).performClick();
        Intent payIntent = shadowOf(charge).getNextStartedActivity();
        PointsChargePayActivity pay = Robolectric.buildActivity(PointsChargePayActivity.class, payIntent).setup().get();
        assertEquals("100", ((TextView) pay.findViewById(R.id.points_charge_pay_charge_points)).getText().toString());
        pay.findViewById(R.id.points_charge_pay_alipay).performClick();
        // Without this idle the pay click that follows would be dropped.
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        pay.findViewById(R.id.points_charge_pay_pay_action).performClick();
        GroupScreens.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The error text shows the charge stays unpaid when no pay channel completes.
        assertEquals(pay.getString(R.string.error_msg_points_charge_pay), ShadowToast.getTextOfLatestToast());
    }
}
