package com.evretro.view;

import com.amap.api.services.core.PoiItem;

/**
 * Recycler list for picking a map point of interest, optionally near the user's own location.
 */
public interface LocationView extends RecyclerListView {

    void setLocating(boolean v);

    PoiItem getPoi();

    boolean shouldLocateSelf();

}
