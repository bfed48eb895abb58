package com.evretro.permission.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evretro.R;

/**
 * Dialog that sends the user to this app's system settings page, where denied permissions can be
 * granted by hand.
 */
public class PermissionSettingsDialog {

    public static class Builder {

        /**
         * Stored as Object so an Activity, a support Fragment or a framework Fragment can launch
         * the settings screen for a result.
         */
        private Object host;
        private String message, title, positiveButtonText, negativeButtonText;
        private DialogInterface.OnClickListener negativeListener;
        private Context context;
        /**
         * -1 marks the code as unset; the dialog replaces any value of 0 or below with 16061.
         */
        private int requestCode = -1;

        /**
         * Construct a new dialog builder from an Activity.
         *
         * @param activity   calling activity
         * @param rationaleMsg message shown in the dialog
         */
        public Builder(Activity activity, String rationaleMsg) {
            this.host = activity;
            this.context = activity;
            this.message = rationaleMsg;
        }

        /**
         * Construct a new dialog builder from a Fragment.
         *
         * @param fragment   calling fragment
         * @param rationaleMsg message shown in the dialog
         */
        public Builder(android.support.v4.app.Fragment fragment, String rationaleMsg) {
            this.host = fragment;
            // With a support Fragment the context comes from getContext(), so the fragment must be
            // attached when the builder is created.
            this.context = fragment.getContext();
            this.message = rationaleMsg;
        }
        /**
         * Set the request code to use when launching for result.  If no positive request code
         * is set, 16061 is used.
         *
         * @param requestCode requestCode used to launch for result
         * @return this Builder for chaining
         */
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }
        /**
         * Set the dialog title.
         *
         * @param title the title for the dialog
         * @return this Builder for chaining
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        /**
         * Set the positive button text.  Default is "OK".
         *
         * @param positiveButtonText the positive button text string
         * @return this Builder for chaining
         */
        public Builder setPositiveButton(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        /**
         * Set the negative button text and listener.  Defaults are "Cancel" and {@code null}
         * respectively.
         *
         * @param negativeButtonText the negative button text string
         * @return this Builder for chaining
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Create the {@link PermissionSettingsDialog}.
         *
         * @return PermissionSettingsDialog
         */
        public PermissionSettingsDialog build() {
            return new PermissionSettingsDialog(
                    host,
                    context,
                    message,
                    title,
                    positiveButtonText,
                    negativeButtonText,
                    negativeListener,
                    requestCode
            );
        }
    }

    private android.support.v7.app.AlertDialog dialog;


    private PermissionSettingsDialog(Object host, final Context context,
                                     String rationaleMessage,
                                     String rationaleTitle, String positiveButton, String negativeButton,
                                     DialogInterface.OnClickListener negativeListener,
                                     int requestCode) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                context,
                R.style.GrantPerAppSettingsDialogStyle
        ).setMessage(
                rationaleMessage
        ).setTitle(
                rationaleTitle
        );
        // Empty or null button labels fall back to the platform OK and Cancel strings.
        if (TextUtils.isEmpty(positiveButton))
            positiveButton = context.getString(android.R.string.ok);
        if (TextUtils.isEmpty(negativeButton))
            negativeButton = context.getString(android.R.string.cancel);
        // Zero and negative request codes are replaced so the result from the settings screen
        // always arrives with a positive code.
        if (requestCode <= 0) {
            requestCode = 16061;
        }
        // The code is copied to a final local so the click listener can capture it.
        final int code = requestCode;
        builder.setPositiveButton(
                positiveButton,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        );
                        // A "package:" URI with this app's package name opens its
                        // application-details settings screen.
                        Uri uri = Uri.fromParts(
                                "package",
                                context.getPackageName(),
                                null
                        );
                        intent.setData(uri);
                        startActivityForResult2(host, intent, code);
                    }
                }
        ).setNegativeButton(
                negativeButton,
                negativeListener
        ).setCancelable(false);
        dialog = builder.create();
    }

    @TargetApi(11)
    private void startActivityForResult2(Object target, Intent intent, int requestCode) {
        // Dispatches on the host type; any other host type starts nothing.
        if(target instanceof Activity)
            ((Activity)target).startActivityForResult(intent, requestCode);
        else if(target instanceof android.support.v4.app.Fragment)
            ((android.support.v4.app.Fragment)target).startActivityForResult(intent, requestCode);
        else if(target instanceof Fragment)
            ((Fragment)target).startActivityForResult(intent, requestCode);
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.hide();
    }

}
