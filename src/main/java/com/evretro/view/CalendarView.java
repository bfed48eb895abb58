package com.evretro.view;

import com.evretro.entity.IntegerPair;

/**
 * Supplies the year, month and day selected in the calendar.
 */
public interface CalendarView extends EmptyPresenterView {

    Integer getYear();

    Integer getMonth();

    IntegerPair getCalendarDay();
}
