// Part of the stand-in for AMap's search SDK (see LatLonPoint), with no AMap counterpart: AMap's
// servers cannot be reached here, so the places that PoiSearch and GeocodeSearch find are kept in
// memory. A run or a test adds them (name, address, city, point) with add.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Places {

    private static final List<PoiItem> places = new ArrayList<>();

    private Places() {
    }

    /** Adds a place; the city is the name or code that searches give. Returns it as a POI. */
    public static synchronized PoiItem add(String name, String address, String city, LatLonPoint point) {
        PoiItem place = new PoiItem(String.valueOf(places.size() + 1), point, name, address);
        place.setProvinceName("");
        place.setCityName(city);
        place.setAdName("");
        places.add(place);
        return place;
    }

    /** All places, in the order they were added. */
    public static synchronized List<PoiItem> all() {
        return new ArrayList<>(places);
    }

    /** The places within radius metres of the point, nearest first. */
    public static List<PoiItem> around(final LatLonPoint point, double radius) {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem place : all()) {
            if (distance(point, place.getLatLonPoint()) <= radius) found.add(place);
        }
        found.sort(Comparator.comparingDouble(place -> distance(point, place.getLatLonPoint())));
        return found;
    }

    /** Great-circle distance in metres. */
    static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
