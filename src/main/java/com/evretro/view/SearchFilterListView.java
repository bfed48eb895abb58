package com.evretro.view;

import com.evretro.entity.json.SearchFilterJson;

/**
 * Filter list that reports its filter type and current filter.
 */
public interface SearchFilterListView extends RecyclerListView {

    int getFilterType();

    SearchFilterJson getFilter();

}
