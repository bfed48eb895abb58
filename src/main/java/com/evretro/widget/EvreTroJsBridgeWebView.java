/*
 * Builds on the cookie-syncing WebView to host pages that talk to a JavaScript bridge. The
 * constructor enables JavaScript and file access, creates a JsBridge bound to the hosting
 * Activity, installs the custom clients and exposes the bridge to pages as "evreTroBridge". Native
 * code calls into the page by building call strings with JsBridge.buildJsCall and loading them.
 * After each page finishes, the client hands the bridge the URL, the login token and the audio
 * state. The client also serves one known script from a bundled asset and answers image requests
 * with files obtained through Glide.
 */
package com.evretro.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bluelinelabs.logansquare.ConverterUtils;
import com.bumptech.glide.Glide;
import com.evretro.entity.json.BaseSingleResultJson;
import com.evretro.entity.json.works.WorksCollectionJson;
import com.evretro.entity.json.works.WorksCollectionWithEntityJson;
import com.evretro.network.FakeNetworkFetcherFactory;
import com.evretro.util.FileUtils;
import com.evretro.util.JsonUtils;
import com.evretro.util.ParameterizedTypeImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

public class EvreTroJsBridgeWebView extends DingDangWebView {

    JsBridge jsBridge;
    /**
     * Height floor applied in onMeasure; setMinimumHeight keeps it up to date.
     */
    int minHeight;

    public EvreTroJsBridgeWebView(Context context) {
        this(context, null);
    }

    public EvreTroJsBridgeWebView(Context context,AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvreTroJsBridgeWebView(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // In the layout editor nothing is set up and jsBridge stays null, which is why the other
        // methods check it.
        if (isInEditMode())return;

        prepareWebView();

        WebSettings setting = getSettings();
        setting.setAllowFileAccess(true);
        setting.setAppCacheEnabled(false);
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setUseWideViewPort(false);
        setting.setLoadWithOverviewMode(false);
        setting.setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The context must be an Activity, or this cast throws during construction.
        jsBridge=new JsBridge((Activity)getContext(), this);
        // These calls go straight to the superclass; the overrides below would accept these client
        // types as well.
        super.setWebViewClient(new JsWebViewClient(getContext(), jsBridge));
        super.setWebChromeClient(new JsChromeClient());
        addJavascriptInterface(jsBridge, "evreTroBridge");
    }

    private void prepareWebView() {
    }

    public void reloadBridge(){
        if(jsBridge!=null)jsBridge.syncAudioState();
    }

    public void notifyWorkCollectionAdded(WorksCollectionJson collection) {
        if(collection!=null){
            // A null collection sends nothing. Otherwise it is wrapped as a result with code 0 and
            // serialized with the BaseSingleResultJson<WorksCollectionWithEntityJson> type before
            // being passed to the page's afterAddWorkCollection.
            BaseSingleResultJson result=new BaseSingleResultJson<>();
            result.code=0;
            result.result=collection;
            String json = JsonUtils.toJson(result, ConverterUtils.parameterizedTypeOf(ParameterizedTypeImpl.create(BaseSingleResultJson.class, WorksCollectionWithEntityJson.class)));
            String js = JsBridge.buildJsCall("afterAddWorkCollection", json);
            // The call string also passes through the cookie sync in DingDangWebView.loadUrl
            // before it loads.
            loadUrl(js);
        }
    }

    public void triggerShare(){
        if(jsBridge!=null){
            String js = JsBridge.buildJsCall("share");
            loadUrl(js);
        }
    }

    public void triggerAddWorkCollection(){
        if(jsBridge!=null){
            String js = JsBridge.buildJsCall("addWorkCollection");
            loadUrl(js);
        }
    }

    @Override
    public void destroy(){
        // The base teardown (cookie cleanup and blank page) runs before the bridge is released.
        super.destroy();
        if(jsBridge!=null){
            jsBridge.release();
        }
    }

    public JsBridge getJsBridge(){
        return jsBridge;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width=getMeasuredWidth();
        int heightCompute=getMeasuredHeight();
        // Example: if the content measures 300 px and minHeight is 500, the view reports 500; the
        // width stays as measured.
        int height=Math.max(heightCompute,minHeight);
        setMeasuredDimension(width,height);
    }

    @Override
    public void setMinimumHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
        this.minHeight=minHeight;
    }

    public static class JsWebViewClient extends BrowserWebViewClient{

        /**
         * Passed to Glide as the fetcher factory for the image lookups below.
         */
        FakeNetworkFetcherFactory<String> requestTracker=new FakeNetworkFetcherFactory<>();
        Context context;
        JsBridge jsBridge;

        public JsWebViewClient(Context context,JsBridge jsBridge){
            this.context=context;
            this.jsBridge=jsBridge;
        }

        private WebResourceResponse loadAssetResponse(String filePathInAsset){
            WebResourceResponse webResourceResponse=null;
            try {
                // The MIME type is fixed to JavaScript, so this suits script assets only; a
                // missing asset yields null, and the caller then falls back to the normal load.
                webResourceResponse=new WebResourceResponse("application/javascript","UTF-8",context.getResources().getAssets().open(filePathInAsset));
            } catch (IOException ignore) {
            }
            return webResourceResponse;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // super is not called. With no bridge nothing happens; otherwise each finished page
            // gets its URL, then the login token, then the audio state.
            if(jsBridge!=null){
                jsBridge.setPageUrl(url);
                jsBridge.pushLoginToken();
                jsBridge.syncAudioState();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if(url==null)return super.shouldInterceptRequest(view, url);
            // Local files and inline images are never intercepted.
            if(url.startsWith("file://") || url.startsWith("data:image"))return super.shouldInterceptRequest(view, url);
            // This one script URL is served from the bundled asset of the same name when that
            // asset opens.
            if("http://static0.appsite.example/js/zepto.min.js".equals(url)){
                WebResourceResponse response= loadAssetResponse("zepto.min.js");
                return response==null?super.shouldInterceptRequest(view, url):response;
            }
            Uri uri=Uri.parse(url);
            String path = uri.getPath();
            if(path==null)return super.shouldInterceptRequest(view, url);
            // The path is lowercased before the extension is taken, so upper-case suffixes are
            // matched the same way.
            String extension = FileUtils.getExtension(path.toLowerCase());
            if(FileUtils.isImageExtension(extension)){
                // only serve images that are already in the local cache
                com.bumptech.glide.request.FutureTarget target = Glide.with(context)
                        .using(requestTracker)
                        .load(url)
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
                try {
                    // get() blocks the request thread until Glide hands back the file or fails;
                    // any failure falls back to the normal load.
                    File imageFile=(File) target.get();
                    if(imageFile!=null && imageFile.exists()){
                        com.orhanobut.logger.Logger.d("find local cached image file", new Object[0]);
                        // The MIME type comes from the extension, so an extension unknown to the
                        // map gives a null type.
                        return new WebResourceResponse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US)),"UTF-8",new FileInputStream(imageFile));
                    }
                } catch (Exception ignore){
                    return super.shouldInterceptRequest(view, url);
                }
            }else {
                return super.shouldInterceptRequest(view, url);
            }

            // Reached when Glide returns no file, or a file that no longer exists.
            return super.shouldInterceptRequest(view, url);
        }
    }

    public static class JsChromeClient extends WebChromeClient{

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Logs each console message with its line and source, then keeps the default
            // handling's result.
            com.orhanobut.logger.Logger.d("js console:" + consoleMessage.message() + " -- From line "
                    + consoleMessage.lineNumber() + " of "
                    + consoleMessage.sourceId(), new Object[0]);
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }


    }


    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Clients of any other type are silently ignored, so the bridge's chrome client stays
        // installed.
        if(client instanceof JsChromeClient){
            super.setWebChromeClient(client);
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
       // Likewise, only JsWebViewClient instances replace the installed client; any other client
       // is ignored.
       if(client instanceof JsWebViewClient){
           super.setWebViewClient(client);
       }
    }
}
