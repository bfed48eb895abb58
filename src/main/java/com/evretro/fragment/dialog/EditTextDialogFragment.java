/*
 * Dialog that asks for one line of text, configured through a builder whose values travel in the
 * fragment arguments. The builder's prepareArguments writes every setting under fixed keys, and
 * build reads them back through createInputView and the title and button getters to assemble the
 * dialog. On the positive button the text goes through an optional InputValidator found on the
 * host activity or target fragment; only input with no error reaches the InputCallback listeners,
 * and the dialog then closes. The negative button notifies NegativeButtonListener callbacks and
 * closes unconditionally.
 */
package com.evretro.fragment.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.avast.android.dialogs.core.BaseDialogBuilder;
import com.avast.android.dialogs.core.BaseDialogFragment;
import com.avast.android.dialogs.listeners.NegativeButtonListener;
import com.evretro.R;

import java.util.List;

public class EditTextDialogFragment extends BaseDialogFragment {

    /**
     * Entry point for callers; the returned builder creates an EditTextDialogFragment and fills
     * its arguments from prepareArguments.
     */
    public static EditTextDialogBuilder builder(Context context, FragmentManager fragmentManager) {
        return new EditTextDialogBuilder(context, fragmentManager, EditTextDialogFragment.class);
    }

    protected AppCompatEditText inputView;
    /**
     * Set in createInputView; the positive button reads its error text to decide whether to accept
     * the input.
     */
    TextInputLayout inputLayout;
    /**
     * Holds the edit text's background tint list as it was right after the view was built.
     */
    protected ColorStateList inputTintList;

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        CharSequence title = getTitle();
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // Runs before the buttons are attached, so inputView and inputLayout exist by the time
        // either click listener can fire.
        inputView = createInputView(builder);
        CharSequence positiveText = getPositiveButtonText();
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // validateInput sets or clears the layout error; an empty or null error means
                    // accepted. Example: no validator gives a null error, isEmpty(null) is true,
                    // so the text is delivered and the dialog closes. A non-empty error leaves the
                    // dialog open with the message shown.
                    validateInput();
                    if (TextUtils.isEmpty(inputLayout.getError())) {
                        for (InputCallback callback : getDialogListeners(InputCallback.class)) {
                            // The request code is passed as the request code so callers can tell
                            // dialogs apart.
                            callback.onInputEntered(mRequestCode, inputView.getText());
                        }
                        dismiss();
                    }
                }
            });
        }
        CharSequence negativeText = getNegativeButtonText();
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getParams comes from the base dialog and is passed along unchanged with the
                    // request code.
                    for (NegativeButtonListener callback : getCallbacks()) {
                        callback.onNegativeClick(mRequestCode, getParams());
                    }
                    dismiss();
                }
            });
        }
        return builder;
    }

    /**
     * Assumes arguments are present, as they are when the dialog is made through the builder; a
     * missing bundle would fail on the first getInt. Inflates the layout, applies each optional
     * setting, attaches the content to the builder and returns the edit text.
     */
    protected AppCompatEditText createInputView(BaseDialogFragment.Builder builder) {
        final Bundle arguments = getArguments();
        View content = builder.getLayoutInflater().inflate(R.layout.dialog_edit_text, null);
        inputLayout = (TextInputLayout) content.findViewById(R.id.dialog_edit_text_input_layout);
        AppCompatEditText editText = (AppCompatEditText) content.findViewById(R.id.dialog_edit_text_input);
        // The builder stores -1 when setInputType was never called, so -1 keeps the layout's own
        // input type.
        int inputType = arguments.getInt("input_type");
        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        editText.setHint(arguments.getCharSequence("input_hint"));
        int hintColor = arguments.getInt("input_hint_color");
        // The builder has no setters for either color, so both always arrive as -1 and neither
        // branch runs for builder-made dialogs.
        if (hintColor > -1) {
            editText.setHintTextColor(hintColor);
        }
        int textColor = arguments.getInt("input_text_color");
        if (textColor > -1) {
            editText.setTextColor(textColor);
        }
        // A limit installs a LengthFilter and a counter with the same maximum, so typing stops
        // exactly at the number the counter shows; for example 20 caps the text at 20 characters
        // and the counter reads up to 20. The -1 default skips both.
        int maxLength = arguments.getInt("max_length");
        if (maxLength > -1) {
            inputLayout.setCounterEnabled(true);
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(maxLength);
            editText.setFilters(fArray);
            inputLayout.setCounterMaxLength(maxLength);
        }
        // Error space is reserved only when a validator exists, matching validateInput, which sets
        // errors only in that case.
        if (getValidator() != null) {
            inputLayout.setErrorEnabled(true);
        }
        // Prefills with any text given to setInput; null leaves the field empty.
        editText.setText(arguments.getCharSequence("input", null));
        inputTintList = editText.getSupportBackgroundTintList();
        builder.setView(content);
        return editText;
    }

    protected CharSequence getTitle() {
        Bundle arguments = getArguments();
        return arguments.getCharSequence("title");
    }

    protected CharSequence getPositiveButtonText() {
        Bundle arguments = getArguments();
        return arguments.getCharSequence("positive_button");
    }

    protected CharSequence getNegativeButtonText() {
        Bundle arguments = getArguments();
        return arguments.getCharSequence("negative_button");
    }

    protected List<NegativeButtonListener> getCallbacks() {
        return getDialogListeners(NegativeButtonListener.class);
    }

    /**
     * The host activity wins over the target fragment when both implement InputValidator; null
     * when neither does.
     */
    protected InputValidator getValidator() {
        if (getActivity() instanceof InputValidator) {
            return (InputValidator) getActivity();
        } else if (getTargetFragment() instanceof InputValidator) {
            return (InputValidator) getTargetFragment();
        }
        return null;
    }

    /**
     * Does nothing before inputView exists. With a validator, its return value becomes the error
     * (null or empty means valid); without one, any previous error is cleared.
     */
    private void validateInput() {
        if (inputView != null) {
            InputValidator validator = getValidator();
            if (validator != null) {
                CharSequence error = validator.validate(inputView.getText());
                inputLayout.setError(error);
            } else {
                inputLayout.setError(null);
            }
        }
    }

    public interface InputCallback {
        void onInputEntered(int requestCode, CharSequence input);
    }

    public interface InputValidator {
        CharSequence validate(CharSequence input);
    }

    /**
     * Collects the dialog settings and serializes them into a Bundle. String resource setters
     * resolve text immediately through mContext, so the bundle holds plain text rather than
     * resource ids.
     */
    public static class EditTextDialogBuilder extends BaseDialogBuilder<EditTextDialogBuilder> {

        private CharSequence title, positiveButton, negativeButton;
        private CharSequence hint, input;
        /**
         * -1 marks each int setting as unset; createInputView tests for that value before applying
         * it.
         */
        private int inputType = -1;
        private int maxLength = -1;
        private int hintColor = -1;
        private int textColor = -1;

        public EditTextDialogBuilder(Context context, FragmentManager fragmentManager, Class fragmentClass) {
            super(context, fragmentManager, fragmentClass);
        }

        @Override
        protected EditTextDialogBuilder self() {
            return this;
        }

        public EditTextDialogBuilder setTitle(int titleRes) {
            // mContext is the builder's context, used to resolve string resources at build time.
            this.title = mContext.getString(titleRes);
            return this;
        }

        public EditTextDialogBuilder setPositiveButton(int textRes) {
            this.positiveButton = mContext.getString(textRes);
            return this;
        }

        public EditTextDialogBuilder setNegativeButton(int textRes) {
            this.negativeButton = mContext.getString(textRes);
            return this;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public EditTextDialogBuilder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public EditTextDialogBuilder setHint(CharSequence hint) {
            this.hint = hint;
            return this;
        }

        public EditTextDialogBuilder setHintRes(int hintRes) {
            this.hint = mContext.getString(hintRes);
            return this;
        }

        public EditTextDialogBuilder setInput(CharSequence input) {
            this.input = input;
            return this;
        }

        /**
         * Every key is written even when unset, so the dialog reads -1 or null instead of a
         * missing entry.
         */
        @Override
        protected Bundle prepareArguments() {
            Bundle bundle = new Bundle();
            bundle.putCharSequence("title", title);
            bundle.putCharSequence("positive_button", positiveButton);
            bundle.putCharSequence("negative_button", negativeButton);
            bundle.putCharSequence("input", input);
            bundle.putInt("input_type", inputType);
            bundle.putInt("max_length", maxLength);
            bundle.putCharSequence("input_hint", hint);
            bundle.putInt("input_hint_color", hintColor);
            bundle.putInt("input_text_color", textColor);
            return bundle;
        }
    }
}
