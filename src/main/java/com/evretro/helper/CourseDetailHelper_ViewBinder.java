/*
 * ButterKnife entry point for CourseDetailHelper: bind hands the target, finder and source to a
 * new CourseDetailHelperBinding and returns it as the Unbinder.
 */
package com.evretro.helper;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseDetailHelper_ViewBinder implements ViewBinder<CourseDetailHelper> {
    @Override
    public Unbinder bind(Finder finder, CourseDetailHelper target, Object source) {
        return new CourseDetailHelperBinding<>(target, finder, source);
    }
}
