/*
 * A preference-screen base that hands its lifecycle to a FragmentPageHelper built on first use.
 * The helper supplies the presenter, the Glide RequestManager and the visibility check behind
 * isAlive. Each lifecycle callback runs the framework step first and then the helper, except
 * onDestroy, which releases the helper before super. Activities started from here go through
 * BasePageHelper.putPageRefer.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.bumptech.glide.RequestManager;
import com.evretro.LoginProxyActivity;
import com.evretro.helper.BasePageHelper;
import com.evretro.helper.FragmentPageHelper;
import com.evretro.presenter.BasePresenter;
import com.evretro.util.BundleUtils;
import com.evretro.view.BaseView;
import com.hannesdorfmann.fragmentargs.FragmentArgs;

import java.util.Map;

public abstract class BasePreferenceFragment<P extends BasePresenter> extends android.support.v7.preference.PreferenceFragmentCompat
        implements BaseView, BasePageHelper.PageReferrer, BasePageHelper.PresenterProvider<P> {

    FragmentPageHelper<P> presenterHelper;
    /**
     * This field is set only inside getPresenterHelper, so code that reads it should call that
     * method first.
     */
    protected P presenter;


    @Override
    public RequestManager getRequestManager() {
        return getPresenterHelper().getRequestManager();
    }



    @Override
    public String getReferPage() {
        return BasePageHelper.getPageRefer(getActivity());
    }



    @Override
    public void addParams(Map<String, String> params) {
    }



    /**
     * A call after onDestroy builds a fresh helper, because onDestroy leaves the field null. Each
     * call also copies the helper's current presenter into presenter.
     */
    protected FragmentPageHelper<P> getPresenterHelper() {
        if (presenterHelper == null) presenterHelper = FragmentPageHelper.newInstance(this);
        presenter = presenterHelper.getPresenter();
        return presenterHelper;
    }


    public void openLogin() {
        startActivity(new Intent(getActivity(), LoginProxyActivity.class));
    }

    @Override
    public String getPageName() {
        return BundleUtils.getString(getArguments(), "pageName");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPresenterHelper().onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotated fragment arguments are injected before the helper's onCreate, so they are
        // already in place when the helper starts.
        FragmentArgs.inject(this);
        getPresenterHelper().onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Release comes before super.onDestroy, and the null check covers a fragment whose helper
        // was never built.
        if (presenterHelper != null) presenterHelper.release();
        presenterHelper = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenterHelper().onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenterHelper().onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getPresenterHelper().onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getPresenterHelper().onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        getPresenterHelper().onDestroyView();
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // Only the overloads that take a Bundle are overridden. The one-argument startActivity
        // that openLogin uses reaches this one through the support Fragment.
        BasePageHelper.putPageRefer(this, intent);
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        BasePageHelper.putPageRefer(this, intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public boolean isAlive() {
        return getPresenterHelper().isFragmentVisible();
    }

}
