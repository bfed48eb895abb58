/*
 * Copies the "group" parcelable from a fragment's arguments into its group field, with one
 * overload per fragment type. Call it after the arguments are set and before group is read.
 */
package com.evretro.fragment;

import android.os.Bundle;

import com.evretro.db.model.group.PhotoRecord;

/**
 * Fills the required "group" argument of the group home and group edit fragments.
 */
public final class GroupArgsInjector {

    public static void inject(GroupHomeFragment fragment) {
        fragment.group = group(fragment.getArguments());
    }

    public static void inject(GroupEditFragment fragment) {
        fragment.group = group(fragment.getArguments());
    }

    private static PhotoRecord group(Bundle args) {
        // A missing bundle or key fails at once. A key stored with a null value passes this check
        // and leaves group null.
        if (args == null || !args.containsKey("group")) {
            throw new IllegalStateException("required argument group is not set");
        }
        return args.getParcelable("group");
    }
}
