// Stand-in for AMap's GeocodeSearch (com.amap.api.services.geocoder), part of AMap's search SDK (the
// served versions do not fit this code: see LatLonPoint). AMap's servers cannot be reached here, so
// it looks among the places kept in memory (core.Places): getFromLocationAsyn answers on the main
// thread with code 0 and the address of the nearest place within the query's radius, with the places
// there as its POIs, nearest first; with none there, an empty address and no POIs.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.List;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The query's latLonType is never read here, so a GPS point is searched as it
                    // stands, unlike AMap, which treats the point according to its coordinate
                    // type.
                    List<PoiItem> near = Places.around(query.point, query.radius);
                    String address = near.isEmpty() ? "" : near.get(0).getSnippet();
                    listener.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(address, near)), 0);
                }
            }
        });
    }
}
