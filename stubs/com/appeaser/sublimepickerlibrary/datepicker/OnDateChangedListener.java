// Stand-in for SublimePicker's date-changed callback (com.appeaser.sublimepickerlibrary), which no
// registry serves.
package com.appeaser.sublimepickerlibrary.datepicker;

public interface OnDateChangedListener {
    void onDateChanged();
}
