// Stand-in for AMap's RegeocodeQuery (com.amap.api.services.geocoder), part of AMap's search SDK (the
// served versions do not fit this code: see LatLonPoint): asks for the address around a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * No getters here, unlike AMap's RegeocodeQuery, which offers getPoint and getRadius.
 */
public class RegeocodeQuery {

    final LatLonPoint point;
    final float radius;
    final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }
}
