/*
 * Attaches the tickets RecyclerView from the layout to the ticket sign-up fragment and releases it
 * in unbind. After unbind, the binder holds no reference to the fragment.
 */
package com.evretro.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class ActivitiesAttendSignUpFormTicketFragmentBinder<T extends ActivitiesAttendSignUpFormTicketFragment>
        implements Unbinder {
    protected T target;

    public ActivitiesAttendSignUpFormTicketFragmentBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.attendSignUpTickets =
                finder.findRequiredViewAsType(source, R.id.attend_sign_up_tickets, "field 'attendSignUpTickets'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind nulls target, so a second call lands here and throws. Each binder can
        // be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.attendSignUpTickets = null;

        this.target = null;
    }
}
