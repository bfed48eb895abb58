// Stand-in for SublimePicker's recurrence picker (com.appeaser.sublimepickerlibrary), which no registry
// serves: only its option type is used.
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public class SublimeRecurrencePicker {

    /**
     * Only one option here, unlike the library's DAILY, WEEKLY and others.
     */
    public enum RecurrenceOption {DOES_NOT_REPEAT}
}
