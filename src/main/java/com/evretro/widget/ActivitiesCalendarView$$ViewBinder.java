/*
 * Connects the five annotated fields of ActivitiesCalendarView to the views with matching ids
 * under source. It also wires the previous and next buttons to previousMonth and nextMonth through
 * Butter Knife listeners that drop rapid repeat clicks; unbind clears the same five fields.
 */
package com.evretro.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evretro.R;

public class ActivitiesCalendarView$$ViewBinder<T extends ActivitiesCalendarView> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder,final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field and method when the id is absent, so
    // the layout must contain every bound id.
    view = finder.findRequiredView(source, R.id.activities_calendar_previous_month, "field 'calendarPreviousMonth' and method 'previousMonth'");
    target.calendarPreviousMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.previousMonth();
      }
    });
    view = finder.findRequiredView(source, R.id.activities_calendar_next_month, "field 'calendarNextMonth' and method 'nextMonth'");
    target.calendarNextMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.nextMonth();
      }
    });
    view = finder.findRequiredView(source, R.id.activities_calendar_title, "field 'calendarTitle'");
    // castView casts the found view to the field's type, TextView here.
    target.calendarTitle = finder.castView(view, R.id.activities_calendar_title, "field 'calendarTitle'");
    view = finder.findRequiredView(source, R.id.activities_calendar_pager, "field 'calendarPager'");
    target.calendarPager = finder.castView(view, R.id.activities_calendar_pager, "field 'calendarPager'");
    view = finder.findRequiredView(source, R.id.activities_calendar_selected_date_label, "field 'calendarSelectedDate'");
    target.calendarSelectedDate = finder.castView(view, R.id.activities_calendar_selected_date_label, "field 'calendarSelectedDate'");
  }

  @Override public void unbind(T target) {
    target.calendarPreviousMonth = null;
    target.calendarNextMonth = null;
    target.calendarTitle = null;
    target.calendarPager = null;
    target.calendarSelectedDate = null;
  }
}
