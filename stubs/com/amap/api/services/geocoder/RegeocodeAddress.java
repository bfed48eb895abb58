// Stand-in for AMap's RegeocodeAddress (com.amap.api.services.geocoder), part of AMap's search SDK
// (the served versions do not fit this code: see LatLonPoint): the address found for a point and
// the POIs near it.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * AMap's RegeocodeAddress also gives the province, city, district and more; this one keeps only
 * two fields.
 */
public class RegeocodeAddress {

    private final String formatAddress;
    private final List<PoiItem> pois;

    RegeocodeAddress(String formatAddress, List<PoiItem> pois) {
        this.formatAddress = formatAddress;
        this.pois = pois;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
