/*
 * Keeps the WebView from navigating by itself. Each navigation the page requests is offered first
 * to LinkRouter with the subclass's allowed URL, then to the shouldInterceptUrl hook. If neither
 * takes it and it is not an about: URL, it opens in a new WebClientActivity. Any SSL error cancels
 * the load.
 */
package com.evretro.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evretro.WebClientActivity;
import com.evretro.link.UrlPatterns;
import com.evretro.util.LinkRouter;

public class BrowserWebViewClient extends WebViewClient {

    protected boolean isAllowedSslHost(String url) {
        return UrlPatterns.hostPattern.matcher(url).find();
    }

    protected String getAllowedUrl() {
        return null;
    }

    public boolean shouldInterceptUrl(WebView view, String url) {
        return false;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(!LinkRouter.handleLink(url, view.getContext(), getAllowedUrl())
                && !shouldInterceptUrl(view, url) && !URLUtil.isAboutUrl(url)) {
            Context context = view.getContext();
            Intent intent = new Intent(context, WebClientActivity.class);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
        // Returning true even for about: URLs means this WebView never loads them itself.
        return true;
    }
}
