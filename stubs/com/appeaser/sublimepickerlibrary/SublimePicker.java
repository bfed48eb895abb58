// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary), which no registry serves: a date
// picker host that reports the chosen day, or a cancel, to its listener.
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.DatePickerView;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

public class SublimePicker extends FrameLayout {

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initializePicker(SublimeOptions options, final SublimeListenerAdapter listener) {
        removeAllViews();
        DatePickerView datePicker = new DatePickerView(getContext());
        addView(datePicker);
        Calendar today = Calendar.getInstance();
        datePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),
                new DatePickerView.OnDateSetListener() {
                    @Override
                    public void onCancel(DatePickerView view) {
                        listener.onCancelled();
                    }

                    @Override
                    public void onDateSet(DatePickerView view, int year, int month, int day) {
                        listener.onDateTimeRecurrenceSet(SublimePicker.this, year, month, day, 0, 0,
                                SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
                    }
                });
    }
}
