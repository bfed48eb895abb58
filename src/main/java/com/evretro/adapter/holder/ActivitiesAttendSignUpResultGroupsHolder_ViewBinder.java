/*
 * ButterKnife ViewBinder for the group result holder: each bind call returns a new
 * ActivitiesAttendSignUpResultGroupsHolderUnbinder built from the target, finder and source it
 * receives.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesAttendSignUpResultGroupsHolder_ViewBinder implements ViewBinder<ActivitiesAttendSignUpResultGroupsHolder> {
    @Override
    public Unbinder bind(Finder finder, ActivitiesAttendSignUpResultGroupsHolder target,
                                 Object source) {
        return new ActivitiesAttendSignUpResultGroupsHolderUnbinder<>(target, finder, source);
    }
}
