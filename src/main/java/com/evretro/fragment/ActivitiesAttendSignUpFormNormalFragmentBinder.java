/*
 * Binds the members RecyclerView from the inflated sign-up form layout onto the fragment, and
 * clears that field again when unbind is called.
 */
package com.evretro.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class ActivitiesAttendSignUpFormNormalFragmentBinder<T extends ActivitiesAttendSignUpFormNormalFragment>
        implements Unbinder {
    protected T target;

    public ActivitiesAttendSignUpFormNormalFragmentBinder(T target, Finder finder, Object source) {
        this.target = target;

        // The description string names the field in the error ButterKnife raises when this id is
        // not in the layout or its view is not a RecyclerView.
        target.members =
                finder.findRequiredViewAsType(source, R.id.attend_sign_up_members, "field 'members'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.members = null;

        this.target = null;
    }
}
