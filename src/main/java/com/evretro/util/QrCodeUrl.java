package com.evretro.util;

import android.net.Uri;

public class QrCodeUrl {
    /**
     * The url is encoded, so its own query characters stay inside this query string's url value.
     */
    public static String qrCodeUrl(String url, int width, int height, int margin) {
        return "http://m.site.example//qrcode.jpg?w=" + width + "&h=" + height + "&m=" + margin + "&url=" + Uri.encode(url);
    }
}
