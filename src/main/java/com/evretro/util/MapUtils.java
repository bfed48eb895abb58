package com.evretro.util;

/**
 * Map helpers on AMap's web services.
 */
public class MapUtils {

    /**
     * URL of AMap's static map image centred on the point, width x height pixels at the zoom level,
     * with a marker on the point.
     */
    public static String getStaticMapUrl(double latitude, double longitude, int width, int height, int zoom) {
        String location = longitude + "," + latitude;
        return "https://restapi.amap.com/v3/staticmap?location=" + location + "&zoom=" + zoom
                + "&size=" + width + "*" + height + "&markers=mid,,A:" + location;
    }
}
