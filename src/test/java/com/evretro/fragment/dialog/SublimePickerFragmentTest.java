/*
 * Checks that the date-time picker dialog reports to its host activity and then closes. The host
 * implements the picker callback and records every answer, so the assertion can check both that
 * exactly one answer came and what it held. The test accepts the date step and then the time step
 * with the default options. It expects today's date with the request code given to the builder,
 * and the fragment removed afterwards.
 */
package com.evretro.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.appeaser.sublimepickerlibrary.common.ButtonLayout;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SublimePickerFragmentTest {

    /**
     * A set date is recorded as a list of request code, year, month and day, and a cancel as the
     * bare request code, so the two can be told apart in `answers`.
     */
    public static class Host extends AppCompatActivity implements SublimePickerFragment.PickerCallback {
        final List<Object> answers = new ArrayList<>();

        @Override
        public void onDateTimeSet(int requestCode, int year, int month, int day, int hour, int minute,
                                  SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
            answers.add(Arrays.asList(requestCode, year, month, day));
        }

        @Override
        public void onPickerCancelled(int requestCode) {
            answers.add(requestCode);
        }
    }

    @Test
    public void okayReportsThePickedDayWithTheRequestCodeAndCloses() {
        Host host = Robolectric.setupActivity(Host.class);
        // Request code 9 must come back unchanged in the callback.
        SublimePickerFragment picker = (SublimePickerFragment) SublimePickerFragment
                .builder(host, host.getSupportFragmentManager()).setOptions(new SublimeOptions()).setRequestCode(9).show();
        // Running the looper lets the show transaction finish, so the dialog and its views exist.
        shadowOf(Looper.getMainLooper()).idle();

        ButtonLayout buttons = (ButtonLayout) picker.getDialog().findViewById(com.evretro.R.id.button_layout);
        ((ViewGroup) buttons).getChildAt(1).performClick();
        // Then the time of day's OK.
        ViewGroup timeStep = (ViewGroup) ((ViewGroup) picker.getView()).getChildAt(0);
        // The second child of the time step is clicked to confirm the time, which completes the
        // pick.
        timeStep.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Calendar today = Calendar.getInstance();
        // With default options the day picked is today. Calendar months start at 0, and the
        // callback reports them the same way.
        assertEquals(Arrays.asList(Arrays.asList(9, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH))), host.answers);
        // After answering, the picker is no longer in the fragment manager under its tag.
        assertEquals(null, host.getSupportFragmentManager().findFragmentByTag(picker.getTag()));
    }
}
