/*
 * Shows a study guide page for one target id in a web view. The guideType argument picks one of
 * three URL templates, page names and report parameter keys. setTargetId and onResume call
 * loadGuideUrl, which formats the id into the template. From onCreate to onDestroy the fragment
 * listens on the default EventBus, reloading on family events and passing matching work
 * collections to the page, and it tells a listening activity when a page finishes loading.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.evretro.R;
import com.evretro.entity.RelatedCourseType;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.common.FamilyRefreshEvent;
import com.evretro.event.common.FamilyResetEvent;
import com.evretro.event.common.FamilySyncEvent;
import com.evretro.works.collection.WorksCollectionHolder2;
import com.evretro.helper.BasePageHelper;
import com.evretro.presenter.ActivityItemPresenter;
import com.evretro.util.BundleUtils;
import com.evretro.util.DisplayHelper;
import com.evretro.widget.EvreTroJsBridgeWebView;

import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class StudyGuideFragment extends PresenterFragment {

    EvreTroJsBridgeWebView webView;
    ProgressBar progressBar;
    Long targetId;
    int guideType;
    String urlTemplate;

    private void loadGuideUrl() {
        if (webView == null) return;
        String oldUrl = webView.getOriginalUrl();
        // Example: id 42 fills the template's %s with "42", while a null, 0 or -1 id loads
        // about:blank.
        if (targetId != null && targetId > 0l) {
            String newUrl = String.format(urlTemplate, String.valueOf(targetId));
            // The new URL is loaded, and the page refreshed and reported, only when this call on
            // the old and new URLs returns true. Otherwise the current page stays.
            if (DisplayHelper.toImageUrlWithStyle(oldUrl, newUrl)) {
                webView.loadUrl(newUrl);
                getPresenterHelper().refreshPage();
                getPresenterHelper().reportPageRefer();
            }
        } else {
            webView.loadUrl("about:blank");
        }
    }

    private void reloadWebView() {
        if (webView != null) webView.reload();
    }

    public void setTargetId(Long targetId) {
        // Unless notEqual reports the ids as different, the call does nothing and leaves the id
        // and the page as they are.
        if(!DisplayHelper.notEqual(this.targetId,targetId))return;
        this.targetId = targetId;
        loadGuideUrl();
    }

    @Override
    public void addParams(Map params) {
        if (targetId == null) return;
        // The key follows guideType in the same way as the page name: 1 gives the activities id, 0
        // the media course id, and any other value the study guide id.
        BasePageHelper.putParam(params, guideType == 1 ? "param_activitiesId" : (guideType == 0 ? "param_mediaCourseId" : "param_studyGuideId"), targetId);
    }

    public void pauseWebView() {
        if (webView != null) webView.onPause();
    }

    public void resumeWebView() {
        if (webView != null) webView.onResume();
    }

    @Override
    public String getPageName() {
        return guideType == 1 ? "page_activities_detail_study_guide" : (guideType == 0 ? "page_media_course_detail_study_guide" : "page__study_guide");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guideType = BundleUtils.getInt(getArguments(), "studyGuideType", 0);
        // Types 1 and 0 have their own templates, and every other value, such as 2, uses the
        // generic study guide template.
        urlTemplate = guideType == 1 ? "https://app.host.example/activities/%s/studyGuide" : (guideType == 0 ? "https://app.host.example/media/course/%s/studyGuide" : "https://app.host.example/studyGuide/%s");
        // Registration here is paired with the unregister call in onDestroy. In between, the
        // subscriber methods below receive events on the main thread.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_study_guide, container, false);
        webView = (EvreTroJsBridgeWebView) rootView.findViewById(R.id.study_guide_web);
        progressBar = (ProgressBar) rootView.findViewById(R.id.study_guide_loading_pro);
        progressBar.setVisibility(View.INVISIBLE);
        webView.setWebChromeClient(new EvreTroJsBridgeWebView.JsChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        });
        webView.setWebViewClient(new EvreTroJsBridgeWebView.JsWebViewClient(getActivity(), webView.getJsBridge()) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.INVISIBLE);
                FragmentActivity activity = getActivity();
                // The activity is looked up on each finish and told only if it implements the
                // listener. A null activity fails the instanceof check.
                if (activity instanceof OnStudyGuideLoadedListener)
                    ((OnStudyGuideLoadedListener) activity).onPageLoaded();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        targetId=null;
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Because the id is cleared along with the view, the next loadGuideUrl shows a blank page
        // until setTargetId supplies an id again.
        targetId=null;
        if(webView!=null)webView.destroy();
    }

    @Override
    public ActivityItemPresenter createPresenter() {
        return null;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyRefreshEvent event) {
        reloadWebView();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        reloadWebView();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilySyncEvent event) {
        reloadWebView();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyResetEvent event) {
        reloadWebView();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WorksCollectionHolder2 holder2) {
        // Every field must be set, the type must be GUIDE, and the collection id must equal the
        // current target id; otherwise the event is ignored. A null targetId therefore matches
        // nothing.
        if (webView != null && holder2.collection != null && holder2.relatedCourseType != null && holder2.collectionId != null && holder2.relatedCourseType == RelatedCourseType.GUIDE && holder2.collectionId.equals(targetId)) {
            webView.notifyWorkCollectionAdded(holder2.collection);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadGuideUrl();
    }

    /**
     * Implemented by a host activity that wants to know when the guide page finishes loading.
     */
    public static interface OnStudyGuideLoadedListener {
        void onPageLoaded();
    }
}
