// Stand-in for AMap's GeocodeSearch (com.amap.api.services.geocoder), part of AMap's search SDK (the
// served versions do not fit this code: see LatLonPoint). AMap's servers cannot be reached here, so
// this plain stand-in finds no address: getFromLocationAsyn answers on the main thread with code 0
// and an empty address with no POIs.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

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
                    listener.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress("", new ArrayList<PoiItem>())), 0);
                }
            }
        });
    }
}
