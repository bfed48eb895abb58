package com.evretro.fragment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.avast.android.dialogs.a.b_2;
import com.evretro.R;

/**
 * Dialog showing a progress indicator with an optional title and message, both read from
 * arguments.
 */
public class ProgressDialogFragment extends b_2 {

    public static ProgressDialogBuilder newBuilder(Context context, FragmentManager fragmentManager) {
        return new ProgressDialogBuilder(context, fragmentManager);
    }

    @Override
    protected b_2.a_2 a(b_2.a_2 builder) {
        View inputView = builder.a().inflate(R.layout.dialog_material_progress,
                null, false);
        TextView message = (TextView) inputView.findViewById(R.id.sdl_message);
        // Null arguments would fail here first; the check in onActivityCreated fires only if
        // building the dialog succeeded.
        message.setText(getArguments().getCharSequence("message"));
        builder.a(inputView);
        builder.a(getArguments().getCharSequence("title"));
        return builder;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only dialogs made through ProgressDialogBuilder have arguments, so other constructions
        // fail fast with a clear message.
        if (getArguments() == null) {
            throw new IllegalArgumentException("use ProgressDialogBuilder to construct this dialog");
        }
    }

    public static class ProgressDialogBuilder extends com.avast.android.dialogs.a.a_2 {

        private CharSequence messageText;

        private CharSequence titleText;

        /**
         * The protected constructor makes newBuilder the public entry point.
         */
        protected ProgressDialogBuilder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager, ProgressDialogFragment.class);
        }

        @Override
        protected com.avast.android.dialogs.a.a_2 a() {
            return getBuilder();
        }

        public ProgressDialogBuilder setMessage(CharSequence message) {
            this.messageText = message;
            return this;
        }

        @Override
        protected Bundle b() {
            Bundle args = new Bundle();
            args.putCharSequence("message", messageText);
            args.putCharSequence("title", titleText);
            return args;
        }

        public ProgressDialogBuilder setTitle(int titleResId) {
            this.titleText = c.getString(titleResId);
            return this;
        }

        public ProgressDialogBuilder setMessageResource(int messageResId) {
            this.messageText = c.getString(messageResId);
            return this;
        }

        protected ProgressDialogBuilder getBuilder() {
            return this;
        }

    }
}
