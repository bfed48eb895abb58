/*
 * Sets the fragment's orders RecyclerView from the layout when constructed and sets it back to
 * null on unbind, so the fragment does not keep the view past that point.
 */
package com.evretro.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

/**
 * Binds the orders RecyclerView. A missing view fails at bind time. unbind may run only once; a
 * second call throws.
 */
public class ActivitiesAttendDetailFragmentBinder<T extends ActivitiesAttendDetailFragment>
        implements Unbinder {
    /**
     * Null once unbind has run; that is how a second call is detected.
     */
    protected T target;

    public ActivitiesAttendDetailFragmentBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.attendDetailOrders =
                finder.findRequiredViewAsType(source, R.id.activities_attend_detail_orders, "field 'attendDetailOrders'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.attendDetailOrders = null;

        this.target = null;
    }
}
