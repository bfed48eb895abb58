// Stand-in for AMap's RegeocodeResult (com.amap.api.services.geocoder), part of AMap's search SDK (the
// served versions do not fit this code: see LatLonPoint): a reverse geocoding's query and address.
package com.amap.api.services.geocoder;

/**
 * The query is kept, but no getRegeocodeQuery returns it, unlike AMap's class.
 */
public class RegeocodeResult {

    private final RegeocodeQuery query;
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        this.query = query;
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
