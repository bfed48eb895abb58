/*
 * A dialog that shows a title and a message in a progress layout. ProgressDialogBuilder stores
 * both strings as arguments, and build reads them back. If the dialog was created without
 * arguments, onActivityCreated throws.
 */
package com.evretro.fragment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.avast.android.dialogs.core.BaseDialogBuilder;
import com.avast.android.dialogs.core.BaseDialogFragment;
import com.evretro.R;

public class ProgressDialogFragment extends BaseDialogFragment {

    public static ProgressDialogBuilder newBuilder(Context context, FragmentManager fragmentManager) {
        return new ProgressDialogBuilder(context, fragmentManager);
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        View inputView = builder.getLayoutInflater().inflate(R.layout.dialog_material_progress,
                null, false);
        // The message view is looked up in the inflated progress layout. A null message argument
        // leaves it blank.
        TextView message = (TextView) inputView.findViewById(R.id.sdl_message);
        message.setText(getArguments().getCharSequence("message"));
        builder.setView(inputView);
        builder.setTitle(getArguments().getCharSequence("title"));
        return builder;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The builder always supplies an argument bundle, so a missing bundle means the dialog was
        // made some other way.
        if (getArguments() == null) {
            throw new IllegalArgumentException("use ProgressDialogBuilder to construct this dialog");
        }
    }

    public static class ProgressDialogBuilder extends BaseDialogBuilder<ProgressDialogBuilder> {

        private CharSequence messageText;

        private CharSequence titleText;

        /**
         * The constructor is protected, so newBuilder is the way to get a builder from outside the
         * package or a subclass.
         */
        protected ProgressDialogBuilder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager, ProgressDialogFragment.class);
        }

        @Override
        protected ProgressDialogBuilder self() {
            return getBuilder();
        }

        public ProgressDialogBuilder setMessage(CharSequence message) {
            this.messageText = message;
            return this;
        }

        @Override
        protected Bundle prepareArguments() {
            // Unset fields are stored as null, so the title or message is simply left empty.
            Bundle args = new Bundle();
            args.putCharSequence("message", messageText);
            args.putCharSequence("title", titleText);
            return args;
        }

        public ProgressDialogBuilder setTitle(int titleResId) {
            // The title resource is resolved to text when the setter is called.
            this.titleText = mContext.getString(titleResId);
            return this;
        }

        public ProgressDialogBuilder setMessageResource(int messageResId) {
            this.messageText = mContext.getString(messageResId);
            return this;
        }

        protected ProgressDialogBuilder getBuilder() {
            return this;
        }

    }
}
