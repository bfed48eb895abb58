/*
 * Lifecycle helper that a page forwards its callbacks to. It lazily builds a presenter through a
 * PresenterProvider and binds it to the view from getView, and it drives a Glide RequestManager
 * that subclasses supply through createRequestManager. It also times how long the page is shown
 * with SystemClock.elapsedRealtime: pageStartTime is reset at construction and in onCreate,
 * onResume, onPause and refreshPage. onStop and refreshPage send the elapsed span, with the
 * current user's id, as a page hit to the UT analytics tracker. Static helpers carry a "pageRefer"
 * extra between screens and send custom events. release nulls the presenter, request manager,
 * provider and inherited dialog state, so it has to be the last call.
 */
package com.evretro.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANPageHitBuilder;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.bumptech.glide.RequestManager;
import com.evretro.db.entity.ImageRecord;
import com.evretro.model.ManagerProvider;
import com.evretro.presenter.BasePresenter;
import com.evretro.view.BaseView;
import com.logging.core.Logger;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePageHelper<P extends BasePresenter> extends DialogFragmentHelper {
    /**
     * Package-private so FragmentPageHelper can read it directly; it stays null until
     * ensurePresenter creates it and becomes null again after release.
     */
    P presenter;
    private PresenterProvider<P> presenterProvider;
    private RequestManager requestManager;
    /**
     * Filled in by subclasses, for example when the fragment implements PageReferrer; while it is
     * null every page report here does nothing.
     */
    PageReferrer pageReferrer;
    //用于统计页面时间
    private long pageStartTime;

    protected BasePageHelper(PresenterProvider<P> presenterProvider, FragmentManager fragmentManage){
        super(fragmentManage);
        this.presenterProvider = presenterProvider;
        // The clock starts here so that a stay can be measured even if onCreate is never
        // forwarded.
        pageStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * 获取页面来源
     */
    public static String getPageRefer(Activity thiz) {
        // Returns null for a null activity, a missing intent or an absent extra.
        String result = null;
        Intent intent= thiz!=null?thiz.getIntent():null;
        if (intent!=null){
            result=intent.getStringExtra("pageRefer");
        }
        return result;
    }

    public static Map<String,String> getUserParams(Context context){
        if(context!=null){
            // refreshCurrentUser runs on every call, so the id reflects the user at report time.
            ImageRecord user= ManagerProvider.getInstance(context).getUserManager().refreshCurrentUser();
            Map<String,String> map = new HashMap<String,String>();
            if (user!=null){
                // getUid must be non-null here, or this throws.
                map.put("param_loginUserId", user.getUid().toString());
            }
            // The result is null only when the context is null; otherwise it is a fresh map, empty
            // when there is no current user.
            return map;
        }
        return null;
    }
    /**
     * 保存页面来源
     */
    public static void putPageRefer(Activity thiz,Intent intent) {
        if(thiz!=null&&intent!=null){
            String pageRefer=intent.getStringExtra("pageRefer");
            // The extra is written only while it is empty, so a referrer that is already on the
            // intent is kept; the caller's page name becomes what the next screen reads through
            // getPageRefer.
            if(TextUtils.isEmpty(pageRefer)&&thiz instanceof PageReferrer){
                PageReferrer pageReferrer=(PageReferrer)thiz;
                intent.putExtra("pageRefer",pageReferrer.getPageName());
            }
        }
    }

    /**
     * 保存页面来源
     */
    public static void putPageRefer(Fragment fragment,Intent intent) {
        if(fragment!=null&&intent!=null){
            String pageRefer=intent.getStringExtra("pageRefer");
            if(TextUtils.isEmpty(pageRefer)&&fragment instanceof PageReferrer){
                PageReferrer pageReferrer=(PageReferrer)fragment;
                intent.putExtra("pageRefer",pageReferrer.getPageName());
            }
        }
    }

    private static void reportPageStay(PageReferrer pageReferrer,Context context,long pageStartTime){
        // The same user map is added to the referrer and sent as the hit's properties; with a null
        // context the map is null and sendPageHit skips the hit anyway.
        Map<String,String> map = getUserParams(context);
        if(map!=null&&pageReferrer!=null){
            pageReferrer.addParams(map);
        }
        sendPageHit(pageReferrer,context,pageStartTime,map);
    }
    private static void sendPageHit(PageReferrer pageReferrer,Context context, long pageStartTime,Map<String, String> params){
        if(pageReferrer!=null&&context!=null){
            // Any exception from the analytics SDK is logged and swallowed, so a lifecycle
            // callback never fails because of reporting.
            try {
                long pageEndTime = SystemClock.elapsedRealtime();
                // For example, a start at 10,000 ms and an end at 13,500 ms give a duration of
                // 3,500 ms. A zero span or an empty page name sends nothing.
                long duration = pageEndTime - pageStartTime;
                String pageName = pageReferrer.getPageName();
                if(TextUtils.isEmpty(pageName)||duration==0) return;
                MANPageHitBuilder pageHitBuilder = new MANPageHitBuilder(pageName)
                        .setDurationOnPage(duration)
                        .setReferPage(pageReferrer.getReferPage());
                if(params!=null){
                    pageHitBuilder.setProperties(params);
                }
                Map<String, String> pageMap = pageHitBuilder.build();
                UTTracker tracker = UTAnalytics.getInstance().getDefaultTracker();
                if(tracker!=null){
                    tracker.send(pageMap);
                }else{
                    Logger.error("Report the page data failed");
                }
            }catch (Exception e){
                Logger.error("Report the page data failed:",e);
            }
        }
    }
    /**
     * Uses the MAN service tracker, not UTAnalytics; an empty eventId sends nothing, and a null or
     * empty args map is sent without properties.
     */
    public static void sendCustomEvent(String eventId,String pageName,long duration,Map<String,String> args){
        if(TextUtils.isEmpty(eventId)) return;;
        MANHitBuilders.MANCustomHitBuilder customHitBuilder = new MANHitBuilders.MANCustomHitBuilder(eventId);
        customHitBuilder.setEventPage(pageName);
        customHitBuilder.setDurationOnEvent(duration);
        if(args!=null&&!args.isEmpty()){
            customHitBuilder.setProperties(args);
        }
        MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(customHitBuilder.build());
    }

    /**
     * Stores value.toString(), so putParam(m, "count", 3) stores "3"; a null map, an empty key or
     * a null value leaves the map unchanged.
     */
    public static void putParam(Map<String, String> params, String key, Object value) {
        if(params!=null&&!TextUtils.isEmpty(key)&&value!=null){
            params.put(key, value.toString());
        }
    }
    protected abstract BaseView getView();

    public void onTrimMemory(int level) {
        // Each forwarded callback first calls ensurePresenter so the presenter exists and is bound
        // to the current view. The request manager is forwarded only if getRequestManager has
        // already created it; these callbacks never create it.
        ensurePresenter();
        if (requestManager != null) requestManager.onTrimMemory(level);
    }

    public void onCreate(Bundle savedInstanceState) {
        ensurePresenter();
        if (presenter != null) presenter.onCreate(savedInstanceState);
        // The stay is measured from creation unless a later resume or pause restarts the clock.
        pageStartTime= SystemClock.elapsedRealtime();
    }
    /**
     * 每个单独的页面需要记录需要附加的独特参数
     * 或者特殊的事件
     */
    public void reportPage(Map<String, String> params){
        // Sends only the given params: no user params are added and the clock is not reset, so a
        // later onStop still measures from the same start.
        if (params == null) return;
        sendPageHit(pageReferrer,getContext(),pageStartTime,params);
    }
    public void onSaveInstanceState(Bundle outState) {
        ensurePresenter();
        if (presenter != null) presenter.saveState(outState);
    }

    public void onResume() {
        ensurePresenter();
        if (requestManager != null) requestManager.onStart();
        pageStartTime= SystemClock.elapsedRealtime();
    }

    public void onPause() {
        ensurePresenter();
        if (presenter != null) presenter.onResume();
        if (requestManager != null) requestManager.onStart();
        // Because the clock restarts here, the stay that onStop reports covers the time from this
        // pause to the stop.
        pageStartTime= SystemClock.elapsedRealtime();
    }

    public void onStop() {
        ensurePresenter();
        if (presenter != null) presenter.onPause();
        reportPageStay(pageReferrer,getContext(),pageStartTime);
    }

    public void onDestroyView() {
        ensurePresenter();
        if (presenter != null) presenter.onShow();
        if (requestManager != null) requestManager.onStop();
    }

    /**
     * Once the provider is null, ensurePresenter no longer creates a presenter, so later lifecycle
     * calls skip all presenter work.
     */
    public void release() {
        if (presenter != null) presenter.onDestroy();
        if (requestManager != null) requestManager.onDestroy();
        if (pendingDismissals != null) pendingDismissals.clear();
        if (dialogsByKey != null) dialogsByKey.clear();
        presenter = null;
        requestManager = null;
        presenterProvider = null;
        fragmentManager = null;
        pendingDismissals = null;
        dialogsByKey = null;
    }

    protected abstract Context getContext();


    public P getPresenter() {
        ensurePresenter();
        return presenter;
    }
    /**
     * 如果每个页面没有做定制的话，
     * 使用自定义的PageReferrer自动收集
     * 用户的参数以及页面信息
     */
    public void reportPageRefer(){
        if(pageReferrer==null) return;
        // params is null only when getContext returns null; in that case nothing is reported.
        Map<String,String> params = getUserParams(getContext());
        if(params!=null){
            pageReferrer.addParams(params);
            reportPage(params);
        }
    }

    /**
     * The page shows other content: the stay so far is reported and the page's clock starts
     * again.
     */
    public void refreshPage() {
        reportPageStay(pageReferrer, getContext(), pageStartTime);
        pageStartTime = SystemClock.elapsedRealtime();
    }

    public void onLowMemory() {
        ensurePresenter();
        if (requestManager != null) requestManager.onLowMemory();
    }

    /**
     * The presenter is created once per provider, but setView runs on every call so that it
     * follows what getView currently returns; a null view keeps the previous binding.
     */
    final P ensurePresenter() {
        if (presenterProvider != null) {
            if (presenter == null) presenter = presenterProvider.createPresenter();
            BaseView view = getView();
            if (presenter != null && view != null)
                presenter.setView(view);
        }
        return presenter;
    }

    protected abstract RequestManager createRequestManager();

    /**
     * Created lazily. A failure leaves the field null, so the method returns null and the next
     * call tries again.
     */
    public RequestManager getRequestManager() {
        if (requestManager == null) {
            try {
                requestManager = createRequestManager();
            } catch (Exception e) {
                /**ignore**/
            }
        }
        return requestManager;
    }


    /**
     * FragmentPageHelper casts its fragment to this interface.
     */
    public static interface PresenterProvider<P extends BasePresenter> {
        P createPresenter();
    }
    /**
     * getPageName is the reported page name and the value written as pageRefer; getReferPage
     * becomes the hit's refer page; addParams receives the user params before a report.
     */
    public interface PageReferrer{
        String getPageName();
        void addParams(Map<String,String> params);
        String getReferPage();
    }
}
