/*
 * Activity list adapter that picks one of two holder layouts from a style string and gives its
 * base class each activity's cover image URL.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.ActivitiesHolder;
import com.evretro.adapter.holder.ActivitiesReHolder;
import com.evretro.entity.json.activities.ActivitiesJson;

import java.util.List;

public class ActivitiesAdapter extends ActivitiesBaseAdapter {

    /**
     * Only "style2" changes the holder; any other value, including the "style1" default used for
     * null, gets ActivitiesHolder.
     */
    private String style;

    public ActivitiesAdapter(List<ActivitiesJson> activitiesJsons,
                             RequestManager requestManager,
                             String style) {
        super(activitiesJsons,requestManager);
        this.style = style;
        if (this.style == null) {
            this.style = "style1";
        }
    }

    @Override
    protected String getCoverUrl(ActivitiesJson activitiesJson) {
        // The cover is the first image's URL; an activity with a null or empty image list has no
        // cover, so null is returned.
        if (activitiesJson.images == null || activitiesJson.images.isEmpty())
            return null;
        return activitiesJson.images.get(0).url;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if ("style2".equals(style)) {
            return new ActivitiesReHolder(parent, requestManager);
        } else {
            return new ActivitiesHolder(parent, requestManager);
        }
    }

}
