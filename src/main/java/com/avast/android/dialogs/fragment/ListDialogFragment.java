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

/**
 * Dialog with a list of items; a tap on an item tells the ItemSelectListeners and closes it.
 */
public class ListDialogFragment extends BaseDialogFragment {
    protected final static String ARG_ITEMS = "items";
    protected final static String ARG_TITLE = "title";
    protected final static String ARG_MODE = "choiceMode";

    public static SimpleListDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new SimpleListDialogBuilder(context, fragmentManager);
    }

    @Override
    protected Builder build(Builder builder) {
        final Bundle args = getArguments();
        builder.setTitle(args.getCharSequence(ARG_TITLE));
        final CharSequence[] items = args.getCharSequenceArray(ARG_ITEMS);
        if (items != null && items.length > 0) {
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getActivity(),
                    android.R.layout.simple_list_item_1, items);
            builder.setItems(adapter, null, args.getInt(ARG_MODE, AbsListView.CHOICE_MODE_NONE),
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            for (ItemSelectListener listener : getDialogListeners(ItemSelectListener.class)) {
                                listener.onItemSelected(items[position], position, mRequestCode);
                            }
                            dismiss();
                        }
                    });
        }
        return builder;
    }

    public static class SimpleListDialogBuilder extends BaseDialogBuilder<SimpleListDialogBuilder> {
        private CharSequence title;
        private CharSequence[] items;
        private int choiceMode = ListView.CHOICE_MODE_NONE;

        public SimpleListDialogBuilder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager, ListDialogFragment.class);
        }

        @Override
        protected SimpleListDialogBuilder self() {
            return this;
        }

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

        @Override
        protected Bundle prepareArguments() {
            Bundle args = new Bundle();
            args.putCharSequence(ARG_TITLE, title);
            args.putCharSequenceArray(ARG_ITEMS, items);
            args.putInt(ARG_MODE, choiceMode);
            return args;
        }
    }
}
