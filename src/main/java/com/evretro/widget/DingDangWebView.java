/*
 * Wraps a nested WebView so every load of a network URL whose host matches hostPattern first
 * rewrites the ddp_auth_token cookie from the current account's token and remembers that URL. Both
 * loadUrl overloads funnel into the two-argument one, which syncs the cookie and then loads.
 * destroy runs at most once: it clears session and expired cookies for the remembered URL,
 * detaches from its parent, blanks the page and frees the WebView.
 */
package com.evretro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.evretro.db.entity.NoteRecord;
import com.evretro.model.ManagerProvider;
import com.evretro.util.CookieHelper;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Pattern;

public class DingDangWebView extends NestedWebView {

    /**
     * matches() must cover the whole host, so "appsite.example" and "static0.appsite.example" pass
     * but "appsite.example.org" does not.
     */
    static final Pattern hostPattern = Pattern.compile("([A-Za-z0-9-]+\\.)*appsite\\.example");

    public DingDangWebView(Context context){
        this(context,null);
    }

    public DingDangWebView(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }

    public DingDangWebView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        getSettings().setUserAgentString("AppSite");
    }

    /**
     * Last matched URL, which sets the cookie scope for the cleanup in destroy; it is null until a
     * match and again after cleanup.
     */
    String lastUrl;

    private void syncAuthCookie(String url){
        if(URLUtil.isNetworkUrl(url)){
            try{
                URL parsedUrl=new URL(url);
                String host = parsedUrl.getHost();
                if(host!=null && hostPattern.matcher(host).matches()){
                    lastUrl=url;
                    NoteRecord noteRecord=ManagerProvider.getInstance(getContext()).getUserManager().getCurrentAccount();
                    // With no account the cookie value is an empty string; otherwise the token is
                    // URL-encoded as UTF-8 so it fits a cookie value.
                    String authToken=noteRecord==null?"":URLEncoder.encode(noteRecord.getToken(),"UTF-8");
                    // The old cookie is removed before the new one is written, and each step uses
                    // its own helper that is closed right after use.
                    new CookieHelper(url,getContext()).removeCookie("ddp_auth_token").close();
                    new CookieHelper(url,getContext()).setCookie("ddp_auth_token", authToken).close();
                }
            }catch (MalformedURLException | UnsupportedEncodingException ex){
                com.orhanobut.logger.Logger.e(ex, "set cookie error");
            }
        }
    }

    boolean destroyed;

    @Override
    public void destroy() {
        if(destroyed)return;
        try{
            if(lastUrl!=null){
                new CookieHelper(lastUrl,getContext()).clearSessionCookies().clearExpiredCookies().close();
                lastUrl=null;
            }
        }catch (MalformedURLException ignore){
        }
        destroyed=true;
        ViewGroup parent = (ViewGroup)getParent();
        if(parent!=null)parent.removeAllViews();
        // This goes through the loadUrl override, but about:blank is not a network URL, so no
        // cookie is touched.
        loadUrl("about:blank");
        clearHistory();
        removeAllViews();
        super.destroy();
    }

    @Override
    public void loadUrl(String url) {
        loadUrl(url,null);
    }


    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // The cookie is written first so the request this load starts already carries the current
        // token.
        syncAuthCookie(url);
        super.loadUrl(url, additionalHttpHeaders);
    }
}
