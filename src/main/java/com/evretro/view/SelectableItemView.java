package com.evretro.view;

import com.evretro.db.entity.ImageRecord;

/**
 * Course subject list of one person, either the subscribed or the created subjects.
 */
public interface SelectableItemView extends EmptyPresenterView {

    ImageRecord getPerson();

    boolean isSubscribedList();

}
