/*
 * A dialog with a single text field. InputDialogBuilder turns its settings into argument keys, and
 * build and createInputField read those keys back to set up the title, buttons and field. When a
 * formatter is found on the activity or the target fragment, the positive button runs it, and a
 * non-empty error keeps the dialog open. Without an error, every OnInputListener gets the request
 * code and text, and then the dialog closes. The negative button passes the request code and
 * arguments to the NegativeButtonListener callbacks and closes the dialog.
 */
package com.evretro.fragment.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.avast.android.dialogs.core.BaseDialogBuilder;
import com.avast.android.dialogs.core.BaseDialogFragment;
import com.avast.android.dialogs.listeners.NegativeButtonListener;
import com.evretro.R;

import java.util.List;

public class InputDialogFragment extends BaseDialogFragment {

    /**
     * Returns an error message for the given input, or null when it is valid.
     */
    public interface InputFormatter {
        CharSequence format(CharSequence input);
    }

    public interface OnInputListener {
        /**
         * The request is the dialog's request code, so one listener can handle several dialogs.
         */
        void onInput(int request, CharSequence input);
    }

    /**
     * This holds the field's background tint list, captured at the end of createInputField.
     */
    protected ColorStateList defaultTextColors;
    protected AppCompatEditText inputView;
    TextInputLayout inputLayout;

    public static InputDialogBuilder newBuilder(Context context, FragmentManager fragmentManager) {
        return new InputDialogBuilder(context, fragmentManager, InputDialogFragment.class);
    }

    /**
     * Returns at once if the field is not built yet. With no formatter found, any earlier error is
     * cleared.
     */
    private void validateInput() {
        if (inputView == null) {
            return;
        }
        InputFormatter formatter = getFormatterTarget();
        if (formatter != null) {
            CharSequence error = formatter.format(inputView.getText());
            inputLayout.setError(error);
        } else {
            inputLayout.setError(null);
        }
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        CharSequence titleText = getDialogTitle();
        if (!TextUtils.isEmpty(titleText)) {
            builder.setTitle(titleText);
        }
        // inputView is assigned before the button listeners exist, because validateInput does
        // nothing while it is null.
        inputView = createInputField(builder);
        CharSequence positiveText = getPositiveText();
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validateInput();
                    // A non-empty error leaves the dialog open and skips the listeners. For
                    // example, a formatter that returns "Too short" for empty input blocks
                    // confirmation until text is typed.
                    if (!TextUtils.isEmpty(inputLayout.getError())) {
                        return;
                    }
                    // Each listener found by getDialogListeners receives the same text, and the
                    // dialog closes after the last one.
                    for (OnInputListener listener : getDialogListeners(OnInputListener.class)) {
                        listener.onInput(InputDialogFragment.this.mRequestCode, inputView.getText());
                    }
                    dismiss();
                }
            });
        }
        CharSequence negativeText = getNegativeText();
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (NegativeButtonListener listener : getCallbacks()) {
                        listener.onNegativeClick(InputDialogFragment.this.mRequestCode, getArguments());
                    }
                    InputDialogFragment.this.dismiss();
                }
            });
        }
        return builder;
    }

    protected AppCompatEditText createInputField(BaseDialogFragment.Builder builder) {
        // The arguments must come from InputDialogBuilder. A null bundle throws on the first read,
        // and a missing int key reads as 0 rather than the -1 "unset" marker.
        Bundle variables = getArguments();
        View inputView = builder.getLayoutInflater().inflate(R.layout.dialog_edit_text, null);

        inputLayout = (TextInputLayout) inputView.findViewById(R.id.dialog_edit_text_input_layout);
        AppCompatEditText editText = (AppCompatEditText) inputView.findViewById(R.id.dialog_edit_text_input);

        int inputType = variables.getInt("input_type");
        // -1, the builder's default, keeps the layout's own input type.
        if (inputType != -1) {
            editText.setInputType(inputType);
        }

        editText.setHint(variables.getCharSequence("input_hint"));

        // -1 marks an unset color; opaque colors are negative ints
        int hintColor = variables.getInt("input_hint_color");
        if (hintColor != -1) {
            editText.setHintTextColor(hintColor);
        }

        int textColor = variables.getInt("input_text_color");
        if (textColor != -1) {
            editText.setTextColor(textColor);
        }

        int maxLength = variables.getInt("max_length");
        // A length of 0 or more turns on both a hard limit and a counter. For example,
        // setMaxLength(20) stops typing at 20 characters and shows the count against 20.
        if (maxLength > -1) {
            inputLayout.setCounterEnabled(true);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            inputLayout.setCounterMaxLength(maxLength);
        }

        // The error area is enabled only when a formatter exists, since validateInput writes
        // errors only in that case.
        if (getFormatterTarget() != null) {
            inputLayout.setErrorEnabled(true);
        }
        // A null preset leaves the field empty.
        editText.setText(variables.getCharSequence("input", null));
        defaultTextColors = ViewCompat.getBackgroundTintList(editText);

        builder.setView(inputView);

        return editText;
    }

    protected CharSequence getDialogTitle() {
        Bundle variables = getArguments();
        return variables.getCharSequence("title");
    }

    protected CharSequence getPositiveText() {
        Bundle variables = getArguments();
        return variables.getCharSequence("positive_button");
    }

    protected CharSequence getNegativeText() {
        Bundle variables = getArguments();
        return variables.getCharSequence("negative_button");
    }

    protected List<NegativeButtonListener> getCallbacks() {
        return getDialogListeners(NegativeButtonListener.class);
    }

    /**
     * The activity is checked first, so it wins over the target fragment when both are formatters.
     */
    protected InputFormatter getFormatterTarget() {
        if (getActivity() instanceof InputFormatter) {
            return (InputFormatter) getActivity();
        } else if (getTargetFragment() instanceof InputFormatter) {
            return (InputFormatter) getTargetFragment();
        } else {
            return null;
        }
    }

    /**
     * Int settings default to -1, meaning unset, and text settings default to null.
     * prepareArguments writes every key, so the fragment always finds the -1 markers.
     */
    public static class InputDialogBuilder extends BaseDialogBuilder<InputDialogBuilder> {

        private int maxLength = -1;
        private int inputType = -1;

        private CharSequence titleText;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private CharSequence inputText;
        private CharSequence hintText;

        private int hintColor = -1;
        private int textColor = -1;

        public InputDialogBuilder(Context context, FragmentManager fragmentManager, Class fragmentClass) {
            super(context, fragmentManager, fragmentClass);
        }

        @Override
        protected InputDialogBuilder self() {
            // Returns this, so chained calls keep the InputDialogBuilder type.
            return getBuilder();
        }

        public InputDialogBuilder setHint(CharSequence hint) {
            this.hintText = hint;
            return this;
        }

        @Override
        protected Bundle prepareArguments() {
            Bundle args = new Bundle();
            args.putCharSequence("title", titleText);
            args.putCharSequence("positive_button", positiveText);
            args.putCharSequence("negative_button", negativeText);
            args.putCharSequence("input", inputText);
            args.putInt("input_type", inputType);
            args.putInt("max_length", maxLength);
            args.putCharSequence("input_hint", hintText);
            args.putInt("input_hint_color", hintColor);
            args.putInt("input_text_color", textColor);
            return args;
        }

        public InputDialogBuilder setTitle(int titleResId) {
            // Resource ids are turned into strings when the setter is called, using the builder's
            // context.
            this.titleText = mContext.getString(titleResId);
            return this;
        }

        public InputDialogBuilder setInput(CharSequence text) {
            this.inputText = text;
            return this;
        }

        public InputDialogBuilder setPositiveButton(int positiveResId) {
            this.positiveText = mContext.getString(positiveResId);
            return this;
        }

        public InputDialogBuilder setNegativeButton(int negativeResId) {
            this.negativeText = mContext.getString(negativeResId);
            return this;
        }

        protected InputDialogBuilder getBuilder() {
            return this;
        }

        public InputDialogBuilder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public InputDialogBuilder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public InputDialogBuilder setHintResource(int hintResId) {
            this.hintText = mContext.getString(hintResId);
            return this;
        }

        public InputDialogBuilder setHintColor(int hintColorRes) {
            // The color resource is turned into an ARGB int now, and the fragment applies that int
            // unless it equals -1.
            this.hintColor = mContext.getResources().getColor(hintColorRes);
            return this;
        }

        public InputDialogBuilder setTextColor(int textColorRes) {
            this.textColor = mContext.getResources().getColor(textColorRes);
            return this;
        }

    }

}
