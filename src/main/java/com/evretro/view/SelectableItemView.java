package com.evretro.view;

import com.evretro.db.entity.ImageRecord;

/**
 * Checkable item tied to a person record.
 */
public interface SelectableItemView extends EmptyPresenterView {

    ImageRecord getPerson();

    boolean isChecked();

}
