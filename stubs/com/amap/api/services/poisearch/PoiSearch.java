// Stand-in for AMap's PoiSearch (com.amap.api.services.poisearch), part of AMap's search SDK (the
// served versions do not fit this code: see LatLonPoint). AMap's search servers cannot be reached
// here, so it searches the places kept in memory (core.Places): searchPOIAsyn answers on the main
// thread with code 0 (the search ran) and the query's page (pageNum from 1) of the places whose name
// or address holds the keyword, in the query's city, or, with a bound, within its radius of its
// centre, nearest first.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
    }

    public static class Query {
        final String keyword;
        /**
         * search never reads this, so results are not narrowed to a POI type the way AMap's search
         * narrows them.
         */
        final String category;
        final String city;
        int pageNum;
        int pageSize = 20;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radiusInMeters;
        /**
         * Never read: results keep the order that Places gives, while AMap sorts by weight rather
         * than distance when this is false.
         */
        final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(search(), 0);
            }
        });
    }

    private PoiResult search() {
        String keyword = query.keyword == null ? "" : query.keyword.toLowerCase();
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem place : bound == null ? Places.all() : Places.around(bound.center, bound.radiusInMeters)) {
            boolean inCity = bound != null || query.city == null || query.city.isEmpty() || query.city.equalsIgnoreCase(place.getCityName());
            if (inCity && (place.getTitle().toLowerCase().contains(keyword) || place.getSnippet().toLowerCase().contains(keyword))) {
                found.add(place);
            }
        }
        int size = Math.max(1, query.pageSize);
        int from = Math.min(found.size(), (Math.max(1, query.pageNum) - 1) * size);
        return new PoiResult(new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))), (found.size() + size - 1) / size);
    }
}
