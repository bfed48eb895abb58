/*
 * A base fragment that sends its lifecycle events and dialog work to a FragmentPageHelper, which
 * it creates on first use. The presenter field is copied from the helper on every
 * getPresenterHelper call, so it should be read only after a helper call such as the one in
 * onCreate. Each activity started from here has the page referrer written into its intent.
 * onDestroy releases the helper and drops it.
 */
package com.evretro.fragment;

import android.app.Activity;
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

public abstract class PresenterFragment<P extends BasePresenter> extends android.support.v4.app.Fragment implements BaseView, BasePageHelper.PageReferrer,
        BasePageHelper.PresenterProvider<P> {

    /**
     * This is a cached copy of the helper's presenter, refreshed on each getPresenterHelper call.
     */
    protected P presenter;
    /**
     * The helper is created lazily and set back to null in onDestroy.
     */
    FragmentPageHelper<P> presenterHelper;

    protected void closeActivity() {
        Activity mActivity = getActivity();
        // The activity is finished only when the fragment is attached and the activity is not
        // already finishing.
        if (mActivity != null && !mActivity.isFinishing())
            mActivity.finish();
    }

    @Override
    public RequestManager getRequestManager() {
        return getPresenterHelper().getRequestManager();
    }

    public void openLogin() {
        startActivity(new Intent(getActivity(), LoginProxyActivity.class));
    }

    @Override
    public boolean isAlive() {
        // The fragment counts as alive when the helper reports it is visible.
        return getPresenterHelper().isFragmentVisible();
    }

    @Override
    public String getReferPage(){
        return BasePageHelper.getPageRefer(getActivity());
    }

    protected android.support.v4.app.DialogFragment buildDialog(com.avast.android.dialogs.core.BaseDialogBuilder dialogBuilder){
        return getPresenterHelper().createDialog(dialogBuilder);
    }

    protected void dismissDialog(android.support.v4.app.DialogFragment dialogFragment){
        getPresenterHelper().dismissDialog(dialogFragment);
    }

    @Override
    public void addParams(Map<String, String> params) {

    }

    // Creates the helper on first use and refreshes the cached presenter
    protected FragmentPageHelper<P> getPresenterHelper() {
        if (presenterHelper == null) {
            presenterHelper = FragmentPageHelper.newInstance(this);
        }
        // The presenter is copied again on every call, so it always matches whatever the helper
        // currently holds.
        presenter = presenterHelper.getPresenter();
        return presenterHelper;
    }

    @Override
    public String getPageName() {
        // Reads the "pageName" argument.
        return BundleUtils.getString(getArguments(),"pageName");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPresenterHelper().onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FragmentArgs fills the annotated argument fields before the helper's onCreate runs.
        FragmentArgs.inject(this);
        getPresenterHelper().onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // After release, the field is set to null, so any later getPresenterHelper call builds a
        // new helper.
        if (presenterHelper != null) {
            presenterHelper.release();
        }
        presenterHelper = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        // The referrer is written into the intent so the started screen can read it back. The same
        // happens for startActivityForResult below.
        BasePageHelper.putPageRefer(this, intent);
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        BasePageHelper.putPageRefer(this, intent);
        super.startActivityForResult(intent, requestCode, options);
    }
}
