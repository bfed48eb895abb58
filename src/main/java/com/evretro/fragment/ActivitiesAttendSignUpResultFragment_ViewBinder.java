/*
 * Butter Knife entry point for ActivitiesAttendSignUpResultFragment: bind passes the finder, the
 * fragment and the source object to a new ActivitiesAttendSignUpResultFragmentUnbinder and returns
 * it as the Unbinder.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesAttendSignUpResultFragment_ViewBinder implements ViewBinder<ActivitiesAttendSignUpResultFragment> {
    @Override // butterknife.internal.ViewBinder
    public Unbinder bind(Finder finder, ActivitiesAttendSignUpResultFragment activitiesAttendSignUpResultFragment, Object obj) {
        return new ActivitiesAttendSignUpResultFragmentUnbinder<>(activitiesAttendSignUpResultFragment, finder, obj);
    }
}
