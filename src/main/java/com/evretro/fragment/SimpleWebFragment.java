/*
 * Shows one web page, given as the pageUrl argument, inside a frame with loading and error
 * overlays. The web view is kept when the view is re-created: onCreateView reattaches it and loads
 * only when the web view is new or the last load failed, onDestroyView detaches it, and onDestroy
 * drops it. An error on the main page blanks the page and shows the error view, and tapping that
 * view calls loadPage again.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.presenter.ActivityItemPresenter;
import com.evretro.widget.EvreTroJsBridgeWebView;
import com.evretro.widget.JsBridge;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

@FragmentWithArgs
public class SimpleWebFragment extends PresenterFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout rootView = (FrameLayout) inflater.inflate(R.layout.fragment_simple_web_page, container, false);
        // These fields are reassigned on every view creation, and the web view client reads the
        // fields rather than copies of them. So even a client made for an earlier view updates the
        // current overlays.
        loadingView =ButterKnife.findById(rootView,R.id.simple_loading_container);
        errorView =ButterKnife.findById(rootView,R.id.simple_web_page_error_con);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });
        FrameLayout webViewCon= (FrameLayout) ButterKnife.findById(rootView,R.id.simple_web_page_con);
        // the web view outlives the fragment's view, so it is created only once
        boolean needInitPage=(webView==null);
        if(webView ==null) {
            webView = new EvreTroJsBridgeWebView(rootView.getContext());
            webView.setWebViewClient(new EvreTroJsBridgeWebView.JsWebViewClient(getActivity(), JsBridge.attach(getActivity(), webView)) {

                public boolean isMainPageUrl(WebView view, String url) {
                    return pageUrl.equals(url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Only a finished load of the main page URL hides the loading view; other URLs
                    // finishing leave it as it is.
                    if(pageUrl.equals(url)) {
                        if (loadingView != null) loadingView.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    if(failingUrl.equals(pageUrl)) {
                        loadFailed = true;
                        // Loading a blank page replaces the failed content, and loadFailed makes
                        // the next onCreateView retry.
                        view.loadUrl("about:blank");
                        if (loadingView != null) loadingView.setVisibility(View.INVISIBLE);
                        if (errorView != null) errorView.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
        // Adding only works while the web view has no parent, which onDestroyView ensures by
        // emptying its old container.
        webViewCon.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        if(needInitPage||loadFailed){
            loadPage();
        }
        return rootView;
    }

    private void loadPage(){
        if (webView==null)return;
        loadFailed=false;
        webView.loadUrl(pageUrl);
        // errorView and loadingView must already be set, so this runs only after onCreateView has
        // looked them up.
        errorView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public ActivityItemPresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        webView=null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (webView!=null){
            ViewGroup parent= (ViewGroup) webView.getParent();
            if(parent!=null)parent.removeAllViews();
        }
        super.onDestroyView();
    }

    /**
     * Filled from the arguments under the key pageUrl by SimpleWebFragmentBuilder.bindArguments.
     */
    @Arg
    String pageUrl;
    private EvreTroJsBridgeWebView webView;
    private View loadingView;
    private View errorView;
    /**
     * Set when the main page fails to load, and cleared by loadPage.
     */
    private boolean loadFailed;
}
