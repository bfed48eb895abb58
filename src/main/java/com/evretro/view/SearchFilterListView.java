package com.evretro.view;

import com.evretro.entity.json.SearchFilterJson;

/**
 * Filter list that reports its count and current filter.
 */
public interface SearchFilterListView extends RecyclerListView {

    int getCount();

    SearchFilterJson getFilter();

}
