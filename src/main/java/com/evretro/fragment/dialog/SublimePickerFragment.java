/*
 * Dialog that hosts a SublimePicker for date, time and recurrence, configured by a SublimeOptions
 * parcelable in the fragment arguments. The builder stores the options under sublimeOptions;
 * onCreateView inflates the picker, reads them back and initializes it with pickerListener. When
 * the user confirms or cancels, the listener passes the result with mRequestCode to each
 * PickerCallback from getDialogListeners and then dismisses the dialog.
 */
package com.evretro.fragment.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.avast.android.dialogs.core.BaseDialogFragment;
import com.evretro.R;

import java.util.List;

public class SublimePickerFragment extends BaseDialogFragment {

    public static SublimePickerDialogBuilder builder(Context context, FragmentManager fragmentManager) {
        return new SublimePickerDialogBuilder(context, fragmentManager, SublimePickerFragment.class);
    }

    /**
     * Assigned in onCreateView and kept as the picker view for the dialog's lifetime.
     */
    SublimePicker picker;

    protected List<PickerCallback> getCallbacks() {
        return getDialogListeners(PickerCallback.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated picker is the whole dialog content; build adds nothing, since it returns
        // the builder unchanged.
        final View view = picker = (SublimePicker) inflater.inflate(R.layout.sublime_picker, container, false);
        // When setOptions was never called on the builder, this is null and that null is what
        // initializePicker receives.
        final SublimeOptions options = getArguments().getParcelable("sublimeOptions");
        picker.initializePicker(options, pickerListener);
        return view;
    }

    /**
     * Empty override with no super call, so no show-time behavior from the base class runs for
     * this dialog.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        //do nothing
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        return builder;
    }

    /**
     * Created with the fragment, but mRequestCode and the callback list are read only when an
     * event fires, so they reflect the fragment's state at that moment.
     */
    com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter pickerListener = new com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter() {
        @Override
        public void onDateTimeRecurrenceSet(SublimePicker sublimePicker, int year1, int month1,
                                          int dayOfMonth, int hourOfDay, int minute,
                                          SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                          String recurrenceRule) {
            for (PickerCallback callback : getCallbacks()) {
                // The request code is forwarded as the request code; the dialog is dismissed only after
                // all callbacks have run.
                callback.onDateTimeSet(mRequestCode, year1, month1, dayOfMonth, hourOfDay, minute, recurrenceOption, recurrenceRule);
            }
            dismiss();
        }

        // Cancelling notifies each callback with just the request code, then dismisses the same
        // way as the confirm path.
        @Override
        public void onCancelled() {
            for (PickerCallback callback : getCallbacks()) {
                callback.onPickerCancelled(mRequestCode);
            }
            dismiss();
        }
    };

    /**
     * Carries only the picker options; they are the sole argument this dialog reads.
     */
    public static class SublimePickerDialogBuilder extends com.avast.android.dialogs.core.BaseDialogBuilder<SublimePickerDialogBuilder> {

        private SublimeOptions options;

        public SublimePickerDialogBuilder(Context context, FragmentManager fragmentManager, Class fragmentClass) {
            super(context, fragmentManager, fragmentClass);
        }

        public SublimePickerDialogBuilder setOptions(SublimeOptions options) {
            this.options = options;
            return this;
        }

        @Override
        protected SublimePickerDialogBuilder self() {
            return this;
        }

        /**
         * Puts the options, possibly null, into a new bundle under the key onCreateView reads.
         */
        @Override
        protected Bundle prepareArguments() {
            Bundle bundle = new Bundle();
            bundle.putParcelable("sublimeOptions", options);
            return bundle;
        }
    }

    public interface PickerCallback {
        void onDateTimeSet(int requestCode, int year, int month, int day, int hour, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule);

        void onPickerCancelled(int requestCode);
    }
}
