// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary), which no registry serves: a date
// picker host that asks for the day, then the time of day (a platform TimePicker and an OK button),
// and reports them, or a cancel, to its listener.
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.DatePickerView;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

public class SublimePicker extends FrameLayout {

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The options are ignored. This always asks for a date starting at today, then a 24-hour time,
     * and reports DOES_NOT_REPEAT with a null rule. The library shows whichever pickers its
     * options enable.
     */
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
                    public void onDateSet(DatePickerView view, final int year, final int month, final int day) {
                        removeAllViews();
                        LinearLayout timeStep = new LinearLayout(getContext());
                        timeStep.setOrientation(LinearLayout.VERTICAL);
                        final TimePicker timePicker = new TimePicker(getContext());
                        timePicker.setIs24HourView(true);
                        Button okay = new Button(getContext());
                        okay.setText(android.R.string.ok);
                        okay.setOnClickListener(v -> listener.onDateTimeRecurrenceSet(SublimePicker.this, year, month, day,
                                timePicker.getHour(), timePicker.getMinute(),
                                SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null));
                        timeStep.addView(timePicker);
                        timeStep.addView(okay);
                        addView(timeStep);
                    }
                });
    }
}
