package com.evretro.view;

import com.evretro.entity.IntegerPair;

/**
 * Supplies the category id, sort type and age range that filter the course subject list.
 */
public interface CalendarView extends EmptyPresenterView {

    Integer getCategoryId();

    Integer getSortType();

    IntegerPair getAgeRange();
}
