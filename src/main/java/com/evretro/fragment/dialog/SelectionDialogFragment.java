/*
 * A single-choice list dialog whose rows are built from activity types or tag records. Both
 * setters turn their records into display names and fill the same item list, so whichever is
 * called last decides the rows. The choice mode is fixed when the builder is created.
 */
package com.evretro.fragment.dialog;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.avast.android.dialogs.fragment.ListDialogFragment;

import com.evretro.db.activities.entity.ActivitiesType;
import com.evretro.db.model.group.TagRecord;

import java.util.List;

public class SelectionDialogFragment extends ListDialogFragment {

    public static SelectionDialogBuilder newBuilder(Context context, FragmentManager fragmentManager) {
        return new SelectionDialogBuilder(context, fragmentManager);
    }

    public static class SelectionDialogBuilder extends ListDialogFragment.SimpleListDialogBuilder {

        List<ActivitiesType> items;
        List<TagRecord> altItems;

        public SelectionDialogBuilder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager);
            // Fixed choice mode; the overridden setter below ignores later changes
            super.setChoiceMode(1);
        }

        /**
         * The list is stored even when it is null or empty, but then the displayed items are left
         * unchanged. Otherwise each row shows the record's type name, in list order.
         */
        public SelectionDialogBuilder setItems(List<ActivitiesType> items) {
            this.items = items;
            if (items != null && items.size() > 0) {
                CharSequence[] itemsSequence = new CharSequence[items.size()];
                for (int i = 0; i < items.size(); i++) itemsSequence[i] = items.get(i).getTypeName();
                this.setItems(itemsSequence);
            }
            return this;
        }

        /**
         * Uses the tag name for each row and replaces any items set by setItems.
         */
        public SelectionDialogBuilder setAltItems(List<TagRecord> items) {
            this.altItems = items;
            if (altItems != null && altItems.size() > 0) {
                CharSequence[] itemsSequence = new CharSequence[altItems.size()];
                for (int i = 0; i < altItems.size(); i++)
                    itemsSequence[i] = altItems.get(i).getName();
                this.setItems(itemsSequence);
            }
            return this;
        }

        @Override
        public ListDialogFragment.SimpleListDialogBuilder setChoiceMode(int choiceMode) {
            return this;
        }
    }

}
