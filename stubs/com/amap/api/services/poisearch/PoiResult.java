// Stand-in for AMap's PoiResult (com.amap.api.services.poisearch), part of AMap's search SDK (the
// served versions do not fit this code: see LatLonPoint): one page of a POI search's results.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Only POIs and a page count here; AMap's PoiResult also returns its query and search suggestions.
 */
public class PoiResult {

    private final ArrayList<PoiItem> pois;
    private final int pageCount;

    PoiResult(ArrayList<PoiItem> pois, int pageCount) {
        this.pois = pois;
        this.pageCount = pageCount;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    public int getPageCount() {
        return pageCount;
    }
}
