/*
 * Base for adapters of activity items that load images through Glide; the image used for
 * preloading is the activity's cover, taken as the first entry of its images list.
 */
package com.evretro.adapter;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestManager;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.almenix.recycleviewsupport.holder.ItemHolder;

import java.util.List;

public abstract class ActivitiesBaseAdapter<VH extends ItemHolder<ActivitiesJson>> extends GlidePreloadAdapter<ActivitiesJson,VH>
        implements ListPreloader.PreloadModelProvider<ActivitiesJson> {

    public ActivitiesBaseAdapter(List<ActivitiesJson> data, RequestManager requestManager) {
        super(data, requestManager);
    }

    /**
     * Requires at least one image, since get(0) is read without a check.
     */
    protected String getCoverUrl(ActivitiesJson item) {
        return item.images.get(0).url;
    }

    @Override
    protected String getImageUrl(ActivitiesJson item) {
        return getCoverUrl(item);
    }
}
