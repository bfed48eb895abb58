/*
 * Type row for group search that reuses its parent's icon-and-name binding and then loads the icon
 * given by the item's icon field.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;

import com.evretro.entity.json.group.SearchGroupsTypeJson;

public class SearchGroupsTypeHolder extends TypeWithIconHolder<SearchGroupsTypeJson> {
    public SearchGroupsTypeHolder(ViewGroup parent, com.bumptech.glide.RequestManager glideRequest) {
        super(parent, glideRequest);
    }

    @Override
    protected void bindItem(SearchGroupsTypeJson data, int position) {
        super.bindItem(data, position);
        loadIcon(data.icon);
    }
}
