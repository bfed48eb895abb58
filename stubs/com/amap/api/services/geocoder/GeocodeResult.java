// Stand-in for AMap's GeocodeResult (com.amap.api.services.geocoder), part of AMap's search SDK (the
// served versions do not fit this code: see LatLonPoint): a forward geocoding's result, which this
// code never asks for.
package com.amap.api.services.geocoder;

/**
 * Empty here, unlike AMap's GeocodeResult, which returns the geocoded addresses.
 */
public class GeocodeResult {
}
