/*
 * List dialog whose builder turns either activity types or group tags into item labels for the
 * library's simple list dialog. Each setter keeps the given list and, when it is non-empty, copies
 * each entry's display name into a CharSequence array in list order, so item index i matches list
 * position i.
 */
package com.evretro.fragment.dialog;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.avast.android.dialogs.fragment.ListDialogFragment;
import com.evretro.db.activities.entity.ActivitiesType;
import com.evretro.db.model.group.TagRecord;

import java.util.List;

public class TypeListDialog extends ListDialogFragment{
    public static TypeListDialog.TypeListDialogBuilder builder(Context context, FragmentManager fragmentManager) {
        return new TypeListDialog.TypeListDialogBuilder(context, fragmentManager);
    }

    public static class TypeListDialogBuilder extends ListDialogFragment.SimpleListDialogBuilder {

        List<ActivitiesType> activityTypes;
        List<TagRecord> groupTypes;

        public TypeListDialogBuilder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager);
            // Calls the parent's setChoiceMode directly, because this class's override below
            // ignores its argument.
            super.setChoiceMode(1);
        }

        // choice mode is fixed in the constructor and cannot be changed afterwards
        @Override
        public ListDialogFragment.SimpleListDialogBuilder setChoiceMode(int choiceMode) {
            return this;
        }



        public TypeListDialog.TypeListDialogBuilder setActivityTypes(List<ActivitiesType> typeList) {
            this.activityTypes = typeList;
            // A null or empty list stores the reference but leaves earlier items untouched. When
            // both setters get non-empty lists, the later call decides the labels.
            if (typeList!=null && typeList.size() > 0) {
                CharSequence[] items = new CharSequence[typeList.size()];
                for (int i = 0; i < typeList.size(); i++) {
                    items[i] = typeList.get(i).getTypeName();
                }
                setItems(items);
            }
            return this;
        }

        /**
         * Same conversion as setActivityTypes, using each tag's getName for the label.
         */
        public TypeListDialog.TypeListDialogBuilder setGroupTypes(List<TagRecord> typeList) {
            this.groupTypes = typeList;
            if (typeList!=null && typeList.size() > 0) {
                CharSequence[] items = new CharSequence[typeList.size()];
                for (int i = 0; i < typeList.size(); i++) {
                    items[i] = typeList.get(i).getName();
                }
                setItems(items);
            }
            return this;
        }


    }
}
