package com.evretro;

/**
 * An order of the user's order list, opened with its "activitiesOrderId": the order screen of a
 * sign-up, which syncs the order, pays or cancels an unpaid one and leads a paid one to its result.
 */
public class UserActivitiesOrderDetailActivity extends ActivitiesAttendSignUpPayActivity {

    @Override
    public long getOrderId() {
        // -1 when the extra is missing, as the pay screen's own id.
        return getIntent().getLongExtra("activitiesOrderId", -1L);
    }

    @Override
    public String getPageName() {
        return "page_user_activities_order_detail";
    }
}
