/*
 * Attend form view that also shows sign-up tickets through an adapter, together with a mobile.
 */
package com.evretro.view;

import com.evretro.adapter.AttendSignUpTicketAdapter;

public interface ActivityAdapterView extends ActivityAttendFormView {
    void showTickets(AttendSignUpTicketAdapter adapter, String mobile);
}
