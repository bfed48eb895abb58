// Stand-in for SublimePicker's day grid (com.appeaser.sublimepickerlibrary), which no registry serves:
// the platform CalendarView, reporting the tapped day; positions count months from the minimum date.
package com.appeaser.sublimepickerlibrary.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import java.util.Calendar;

public class DayPickerView extends CalendarView {

    public interface OnDaySelectedListener {
        void onDaySelected(DayPickerView view, Calendar day);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDaySelectedListener(final OnDaySelectedListener listener) {
        setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            Calendar day = Calendar.getInstance();
            day.set(year, month, dayOfMonth);
            listener.onDaySelected(this, day);
        });
    }

    public int getMostVisiblePosition() {
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(getMinDate());
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(getDate());
        return (date.get(Calendar.YEAR) - min.get(Calendar.YEAR)) * 12 + date.get(Calendar.MONTH) - min.get(Calendar.MONTH);
    }

    public void setPosition(int position) {
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(getMinDate());
        month.add(Calendar.MONTH, position);
        setDate(month.getTimeInMillis());
    }
}
