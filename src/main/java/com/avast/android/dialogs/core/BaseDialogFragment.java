/*
 * Turns a Builder description into a dialog view and routes user actions to listeners.
 * onCreateDialog makes a plain dialog with no title and applies the touch-outside flag from the
 * arguments. onCreateView hands a fresh Builder to the subclass's build() and uses
 * Builder.create() as the whole content. onActivityCreated fixes mRequestCode from the target
 * fragment or the arguments, and onCancel and the subclasses use getDialogListeners to reach the
 * target fragment and the activity.
 */
package com.avast.android.dialogs.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.avast.android.dialogs.listeners.DismissListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the styled dialogs: the subclass fills a Builder with title, message, custom view,
 * list and buttons, and the dialog shows what the Builder made. Results go to the listeners
 * that the target fragment and the activity implement, with the request code and the params
 * bundle of the dialog builder.
 */
public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnShowListener {

    /**
     * Set in onActivityCreated and 0 until then; handlers that run on user input see the final
     * value.
     */
    protected int mRequestCode;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // The window title is turned off, and it must be requested before content is set; any
        // title is drawn by Builder.create() inside the content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key reads as false. With no arguments the Dialog default stays; otherwise
            // the builder's value applies, which is true unless changed.
            dialog.setCanceledOnTouchOutside(args.getBoolean(BaseDialogBuilder.ARG_CANCELABLE_ON_TOUCH_OUTSIDE));
        }
        // Registers this fragment so subclasses can react in onShow.
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new Builder for each view creation, so a re-created view is built from the arguments
        // again.
        Builder builder = new Builder(getActivity(), inflater, container);
        return build(builder).create();
    }

    protected abstract Builder build(Builder initialBuilder);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Mirrors BaseDialogBuilder.create: a target fragment carries the request code, otherwise
        // the arguments do, with 0 when the key is absent.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            mRequestCode = getTargetRequestCode();
        } else {
            Bundle args = getArguments();
            if (args != null) {
                mRequestCode = args.getInt(BaseDialogBuilder.ARG_REQUEST_CODE, 0);
            }
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }

    /**
     * A dismissal by the user (back key or a touch outside) reaches the DismissListeners.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs only when the dialog is cancelled, not on every dismiss, so dismiss() from a button
        // never reaches the DismissListeners.
        super.onCancel(dialog);
        for (DismissListener listener : getDialogListeners(DismissListener.class)) {
            listener.onDismiss(mRequestCode, getParams());
        }
    }

    /**
     * The params bundle the dialog builder was given, or null.
     */
    protected Bundle getParams() {
        Bundle args = getArguments();
        // Null when there are no arguments or no params were set; a builder without setParams
        // stores null under ARG_PARAMS.
        return args == null ? null : args.getBundle(BaseDialogBuilder.ARG_PARAMS);
    }

    /**
     * The target fragment first, then the activity, each when it implements the interface.
     */
    @SuppressWarnings("unchecked")
    protected <T> List<T> getDialogListeners(Class<T> listenerInterface) {
        // Capacity 2, since at most the target fragment and the activity are added.
        List<T> listeners = new ArrayList<T>(2);
        Fragment targetFragment = getTargetFragment();
        // isAssignableFrom on the runtime class checks that the fragment implements the interface,
        // which makes the unchecked cast hold.
        if (targetFragment != null && listenerInterface.isAssignableFrom(targetFragment.getClass())) {
            listeners.add((T) targetFragment);
        }
        // getActivity() is null once the fragment is detached, so then only the target fragment
        // can be listed; when both implement the interface, both are called, the target first.
        if (getActivity() != null && listenerInterface.isAssignableFrom(getActivity().getClass())) {
            listeners.add((T) getActivity());
        }
        return listeners;
    }

    /**
     * Collects the parts of the dialog and lays them out, top to bottom, in create().
     */
    public static class Builder {
        private final Context mContext;
        private final ViewGroup mContainer;
        private final LayoutInflater mInflater;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private View mCustomView;
        private CharSequence mPositiveButtonText;
        private View.OnClickListener mPositiveButtonListener;
        private CharSequence mNegativeButtonText;
        private View.OnClickListener mNegativeButtonListener;
        private CharSequence mNeutralButtonText;
        private View.OnClickListener mNeutralButtonListener;
        private ListAdapter mListAdapter;
        /**
         * Positions to mark when the list is built; ignored in CHOICE_MODE_NONE.
         */
        private int[] mCheckedItems;
        private int mChoiceMode;
        private AdapterView.OnItemClickListener mOnItemClickListener;

        public Builder(Context context, LayoutInflater inflater, ViewGroup container) {
            this.mContext = context;
            this.mContainer = container;
            this.mInflater = inflater;
        }

        public LayoutInflater getLayoutInflater() {
            return mInflater;
        }

        public Context getContext() {
            return mContext;
        }

        public Builder setTitle(CharSequence title) {
            this.mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.mMessage = message;
            return this;
        }

        public Builder setView(View view) {
            this.mCustomView = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            mPositiveButtonText = text;
            mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            mNegativeButtonText = text;
            mNegativeButtonListener = listener;
            return this;
        }

        public Builder setNeutralButton(CharSequence text, View.OnClickListener listener) {
            mNeutralButtonText = text;
            mNeutralButtonListener = listener;
            return this;
        }

        public Builder setItems(ListAdapter listAdapter, int[] checkedItems, int choiceMode,
                                AdapterView.OnItemClickListener listener) {
            mListAdapter = listAdapter;
            mCheckedItems = checkedItems;
            mChoiceMode = choiceMode;
            mOnItemClickListener = listener;
            return this;
        }

        /**
         * Builds a fresh vertical LinearLayout on each call: title, message, custom view, list,
         * then the button row, each part only when set.
         */
        public View create() {
            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            // android.text.TextUtils.isEmpty treats null and "" alike, so either one leaves the
            // part out.
            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                content.addView(title);
            }
            if (!TextUtils.isEmpty(mMessage)) {
                TextView message = new TextView(mContext);
                message.setText(mMessage);
                content.addView(message);
            }
            if (mCustomView != null) {
                // The custom view is added as is; addView throws if it already has a parent, so it
                // must be new or detached.
                content.addView(mCustomView);
            }
            if (mListAdapter != null) {
                ListView list = new ListView(mContext);
                list.setAdapter(mListAdapter);
                list.setChoiceMode(mChoiceMode);
                list.setOnItemClickListener(mOnItemClickListener);
                // For example, checkedItems {2} with CHOICE_MODE_SINGLE marks row 2, while with
                // CHOICE_MODE_NONE nothing is marked.
                if (mCheckedItems != null && mChoiceMode != AbsListView.CHOICE_MODE_NONE) {
                    for (int position : mCheckedItems) {
                        list.setItemChecked(position, true);
                    }
                }
                content.addView(list);
            }
            // The row is horizontal, and neutral, negative, positive are added in that order, so
            // the positive button ends up last on the right.
            LinearLayout buttons = new LinearLayout(mContext);
            addButton(buttons, mNeutralButtonText, mNeutralButtonListener);
            addButton(buttons, mNegativeButtonText, mNegativeButtonListener);
            addButton(buttons, mPositiveButtonText, mPositiveButtonListener);
            // The row is left out when no button text was set.
            if (buttons.getChildCount() > 0) {
                content.addView(buttons);
            }
            return content;
        }

        private void addButton(LinearLayout buttons, CharSequence text, View.OnClickListener listener) {
            // Only null means no button; an empty text still adds one.
            if (text == null) {
                return;
            }
            Button button = new Button(mContext);
            button.setText(text);
            // A null listener gives a button that does nothing when clicked.
            button.setOnClickListener(listener);
            buttons.addView(button);
        }
    }
}
