/*
 * Butter Knife entry point for ActivitiesAttendSignUpNotAllowedAttendFragment: bind passes the
 * finder, the fragment and the source object to a new
 * ActivitiesAttendSignUpNotAllowedAttendFragmentUnbinder and returns it as the Unbinder.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesAttendSignUpNotAllowedAttendFragment_ViewBinder implements ViewBinder<ActivitiesAttendSignUpNotAllowedAttendFragment> {
    @Override // butterknife.internal.ViewBinder
    public Unbinder bind(Finder finder, ActivitiesAttendSignUpNotAllowedAttendFragment activitiesAttendSignUpNotAllowedAttendFragment, Object obj) {
        return new ActivitiesAttendSignUpNotAllowedAttendFragmentUnbinder<>(activitiesAttendSignUpNotAllowedAttendFragment, finder, obj);
    }
}
