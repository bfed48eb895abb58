package com.evretro.view;

import com.evretro.entity.json.SearchFilterJson;

/**
 * Supplies the group, user, filter and list type used to query a filtered list.
 */
public interface SearchFilterView extends RecyclerListView {

    Long getGroupId();

    Long getUserId();

    SearchFilterJson getFilter();

    int getLoadDataType();
}
