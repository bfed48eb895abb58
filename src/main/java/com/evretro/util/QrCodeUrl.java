package com.evretro.util;

public class QrCodeUrl {
    /**
     * The url is appended without encoding, so its own query characters become part of this query
     * string.
     */
    public static String qrCodeUrl(String url, int width, int height, int margin) {
        return "http://m.site.example//qrcode.jpg?w=" + width + "&h=" + height + "&m=" + margin + "&url=" + url;
    }
}
