/*
 * Type row for activity search, built on the shared icon-and-name holder.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;

import com.evretro.entity.json.activities.SearchActivitiesTypeJson;

public class SearchActivitiesTypeHolder extends TypeWithIconHolder<SearchActivitiesTypeJson> {
    public SearchActivitiesTypeHolder(ViewGroup parent, com.bumptech.glide.RequestManager glideRequest) {
        super(parent, glideRequest);
    }

    @Override
    protected void bindItem(SearchActivitiesTypeJson data, int position) {
        // The parent binds first, then the item's own icon is loaded through loadIcon.
        super.bindItem(data, position);
        loadIcon(data.icon);
    }
}
