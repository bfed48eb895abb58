/*
 * Attaches the four views of a calendar-day item to an ActivitiesCalendarDayHolder and later
 * detaches them. The constructor looks up each view by id in the given source through the Finder
 * and stores it in the matching field of the target. unbind nulls those fields and then the stored
 * target, so a second unbind call fails the null check and throws.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class ActivitiesCalendarDayHolderBinding<T extends ActivitiesCalendarDayHolder> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required, so the layout must contain all four ids with views of the stated
     * types; the Finder raises an error for a missing or mistyped view.
     */
    public ActivitiesCalendarDayHolderBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.calendarDayBg = finder.findRequiredViewAsType(source, R.id.item_activities_calendar_day_bg, "field 'calendarDayBg'", ImageView.class);
        target.calendarDayLabel = finder.findRequiredViewAsType(source, R.id.item_activities_calendar_day_label, "field 'calendarDayLabel'", TextView.class);
        target.calendarDayDot = finder.findRequiredViewAsType(source, R.id.item_activities_calendar_day_dot, "field 'calendarDayDot'", ImageView.class);
        target.calendarDayContainer = finder.findRequiredViewAsType(source, R.id.item_activities_calendar_day_container, "field 'calendarDayContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran once for this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.calendarDayBg = null;
        target.calendarDayLabel = null;
        target.calendarDayDot = null;
        target.calendarDayContainer = null;
        this.target = null;
    }
}
