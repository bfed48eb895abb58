/*
 * Copies the optional "selectedPoi" parcelable from a PoiSelectFragment's arguments into its
 * field. With no arguments or no such key, the field is left unchanged.
 */
package com.evretro.fragment;

import android.os.Bundle;

import com.amap.api.services.core.PoiItem;

public final class PoiSelectFragmentInjector {
    public static final void inject(PoiSelectFragment fragment) {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) return;
        if (arguments.containsKey("selectedPoi"))
            fragment.selectedPoi = (PoiItem) arguments.getParcelable("selectedPoi");
    }
}
