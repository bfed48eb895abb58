/*
 * BasePageHelper bound to a support Fragment. The fragment must implement PresenterProvider and
 * BaseView, because the constructor and getView cast it, and it becomes the page referrer when it
 * also implements PageReferrer. The context comes from the fragment's activity, images come from
 * Glide.with(fragment), and dialogs are resolved and dismissed with the fragment's resumed state.
 */
package com.evretro.helper;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evretro.presenter.BasePresenter;
import com.evretro.view.BaseView;

public class FragmentPageHelper<P extends BasePresenter> extends BasePageHelper<P> {

    public static <P extends BasePresenter> FragmentPageHelper<P> newInstance(Fragment fragment) {
        return new FragmentPageHelper<P>(fragment);
    }

    private Fragment fragment;

    protected FragmentPageHelper(Fragment fragment) {
        // The cast to the PresenterProvider interface is checked at runtime and throws
        // ClassCastException for a fragment that does not implement it.
        super((PresenterProvider<P>)fragment,fragment.getFragmentManager());
        this.fragment = fragment;
        if(fragment instanceof PageReferrer){
            pageReferrer = (PageReferrer) fragment;
        }
    }

    public DialogFragment createDialog(com.avast.android.dialogs.core.BaseDialogBuilder builder) {
        return super.resolveDialog(builder, fragment.isResumed());
    }

    @Override
    protected BaseView getView() {
        return (BaseView)fragment;
    }

    public void dismissDialog(DialogFragment dialogFragment) {
        super.dismissDialog(dialogFragment, fragment.isResumed());
    }

    public boolean isFragmentVisible() {
        return fragment != null && fragment.isVisible();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        ensurePresenter();
        if (presenter != null) presenter.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The base pause handling runs first, then dialogs queued by the inherited helper are
        // dismissed.
        super.dismissPending();
    }

    @Override
    public void release() {
        super.release();
        // The parent clears the presenter and dialog state first, then the fragment reference is
        // dropped.
        this.fragment = null;
    }

    @Override
    protected Context getContext() {
        // Null after release, or while the fragment has no activity.
        return fragment == null ? null:fragment.getActivity();
    }

    @Override
    protected RequestManager createRequestManager() {
        return Glide.with(fragment);
    }
}
