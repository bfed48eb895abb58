/*
 * A list dialog driven entirely by its arguments. SimpleListDialogBuilder writes the title, items,
 * choice mode, preselected index and button texts into the bundle, and build() reads them back
 * each time the view is made. A one-element checked array, shared by the item and confirm
 * listeners, holds the current selection. Without a confirm text a tap reports at once; with one,
 * the tap only records the position and the confirm button reports it. Reporting goes to the
 * ItemSelectListeners and always dismisses.
 */
package com.avast.android.dialogs.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.avast.android.dialogs.core.BaseDialogBuilder;
import com.avast.android.dialogs.core.BaseDialogFragment;
import com.avast.android.dialogs.listeners.ItemSelectListener;
import com.avast.android.dialogs.listeners.NegativeButtonListener;

/**
 * Dialog with a list of items; a tap on an item (or, with a confirm button, the confirm after a
 * tap) tells the ItemSelectListeners and closes it.
 */
public class ListDialogFragment extends BaseDialogFragment {
    protected final static String ARG_ITEMS = "items";
    protected final static String ARG_TITLE = "title";
    protected final static String ARG_MODE = "choiceMode";
    protected final static String ARG_CHECKED = "checkedItem";
    protected final static String ARG_CONFIRM = "confirmButtonText";
    protected final static String ARG_CANCEL = "cancelButtonText";

    public static SimpleListDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new SimpleListDialogBuilder(context, fragmentManager);
    }

    @Override
    protected Builder build(Builder builder) {
        // getArguments() is used without a null check, so the dialog must come from the builder,
        // whose prepareArguments always returns a bundle.
        final Bundle args = getArguments();
        builder.setTitle(args.getCharSequence(ARG_TITLE));
        final CharSequence[] items = args.getCharSequenceArray(ARG_ITEMS);
        final CharSequence confirm = args.getCharSequence(ARG_CONFIRM);
        // A one-element array lets the anonymous listeners below change the selection, which a
        // captured local int could not; -1 means nothing is selected.
        final int[] checked = new int[]{args.getInt(ARG_CHECKED, -1)};
        if (items != null && items.length > 0) {
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getActivity(),
                    android.R.layout.simple_list_item_single_choice, items);
            // Only an index of 0 or more is passed on. The default -1 gives null and nothing
            // starts marked, while 3 marks row 3 when a choice mode is set.
            builder.setItems(adapter, checked[0] < 0 ? null : checked, args.getInt(ARG_MODE, AbsListView.CHOICE_MODE_NONE),
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Records the tap for a later confirm, even when it is also reported
                            // at once.
                            checked[0] = position;
                            // with a confirm button a tap only marks the item
                            if (confirm == null) {
                                notifySelected(items, position);
                            }
                        }
                    });
        }
        // With a confirm text a positive button appears; pressed while checked[0] is -1, it
        // dismisses without telling any listener.
        if (confirm != null) {
            builder.setPositiveButton(confirm, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checked[0] >= 0) {
                        notifySelected(items, checked[0]);
                    } else {
                        dismiss();
                    }
                }
            });
        }
        CharSequence cancel = args.getCharSequence(ARG_CANCEL);
        if (cancel != null) {
            // Reports to the NegativeButtonListeners with the params, then dismisses; this is not
            // a cancel, so the DismissListeners are not told.
            builder.setNegativeButton(cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (NegativeButtonListener listener : getDialogListeners(NegativeButtonListener.class)) {
                        listener.onNegativeClick(mRequestCode, getParams());
                    }
                    dismiss();
                }
            });
        }
        return builder;
    }

    /**
     * Listeners get the item text, its index and the request code, but not the params bundle; the
     * dialog closes after all of them are told.
     */
    private void notifySelected(CharSequence[] items, int position) {
        for (ItemSelectListener listener : getDialogListeners(ItemSelectListener.class)) {
            listener.onItemSelected(items[position], position, mRequestCode);
        }
        dismiss();
    }

    public static class SimpleListDialogBuilder extends BaseDialogBuilder<SimpleListDialogBuilder> {
        private CharSequence title;
        private CharSequence[] items;
        /**
         * The defaults give a plain list with nothing marked.
         */
        private int choiceMode = ListView.CHOICE_MODE_NONE;
        private int selectedItem = -1;
        private CharSequence confirmButtonText;
        private CharSequence cancelButtonText;

        public SimpleListDialogBuilder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager, ListDialogFragment.class);
        }

        @Override
        protected SimpleListDialogBuilder self() {
            return this;
        }

        /**
         * Resource ids are resolved at once through the application context, so the bundle holds
         * plain text.
         */
        public SimpleListDialogBuilder setTitle(int titleResID) {
            this.title = mContext.getString(titleResID);
            return this;
        }

        public SimpleListDialogBuilder setItems(CharSequence[] items) {
            this.items = items;
            return this;
        }

        public SimpleListDialogBuilder setChoiceMode(int choiceMode) {
            this.choiceMode = choiceMode;
            return this;
        }

        public SimpleListDialogBuilder setSelectedItem(int position) {
            this.selectedItem = position;
            return this;
        }

        public SimpleListDialogBuilder setConfirmButtonText(int textResourceId) {
            this.confirmButtonText = mContext.getString(textResourceId);
            return this;
        }

        public SimpleListDialogBuilder setCancelButtonText(int textResourceId) {
            this.cancelButtonText = mContext.getString(textResourceId);
            return this;
        }

        @Override
        protected Bundle prepareArguments() {
            // Unset values are stored as null or defaults; build() treats a null items array as no
            // list and null button texts as no buttons.
            Bundle args = new Bundle();
            args.putCharSequence(ARG_TITLE, title);
            args.putCharSequenceArray(ARG_ITEMS, items);
            args.putInt(ARG_MODE, choiceMode);
            args.putInt(ARG_CHECKED, selectedItem);
            args.putCharSequence(ARG_CONFIRM, confirmButtonText);
            args.putCharSequence(ARG_CANCEL, cancelButtonText);
            return args;
        }
    }
}
