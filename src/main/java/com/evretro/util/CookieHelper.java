/*
 * Reduces a url to its scheme and host and applies every cookie edit to that site through the
 * shared CookieManager. The setters return the helper so edits can be chained, and close flushes
 * them.
 */
package com.evretro.util;

import android.content.Context;
import android.webkit.CookieManager;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Edits the web views' cookies of one site (the url's scheme and host); close() writes them to
 * storage.
 */
public class CookieHelper {

    private final String siteUrl;
    private final CookieManager cookieManager;

    public CookieHelper(String url, Context context) throws MalformedURLException {
        URL parsed = new URL(url);
        // Port and path are dropped, so a url with a port and a path names the same site as its
        // bare host.
        siteUrl = parsed.getProtocol() + "://" + parsed.getHost();
        cookieManager = CookieManager.getInstance();
    }

    public CookieHelper setCookie(String name, String value) {
        // path=/ makes the cookie apply to every path of the site.
        cookieManager.setCookie(siteUrl, name + "=" + value + "; path=/");
        return this;
    }

    /** A cookie is removed by writing it again already expired. */
    public CookieHelper removeCookie(String name) {
        cookieManager.setCookie(siteUrl, name + "=; path=/; expires=Thu, 01 Jan 1970 00:00:00 GMT");
        return this;
    }

    public CookieHelper clearSessionCookies() {
        // Passing null means no callback is told when the removal ends.
        cookieManager.removeSessionCookies(null);
        return this;
    }

    public CookieHelper clearExpiredCookies() {
        cookieManager.removeExpiredCookie();
        return this;
    }

    public void close() {
        // Until flushed, edits may exist only in memory, so call this after the last edit.
        cookieManager.flush();
    }
}
