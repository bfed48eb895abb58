/*
 * Connects a page helper to a FragmentActivity host, which must also implement PresenterProvider
 * and BaseView because the constructor and getView cast it to both. The lifecycle overrides flip
 * boolean flags before or after delegating to the base class. Those flags decide whether dialogs
 * may be shown or dismissed: showDialog and dismissDialog pass resumed && !detached on to the base
 * methods. onSaveInstanceState sets detached and resumeFromBackground clears it. The created flag
 * makes the presenter start once, on the first onResume after onCreate. release resets the flags
 * and drops the activity reference, so it must be the last call.
 */
package com.evretro.helper;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evretro.presenter.BasePresenter;
import com.evretro.view.BaseView;

public class ActivityPresenter<P extends BasePresenter> extends BasePageHelper<P> {

    private  FragmentActivity activity;

    public boolean interactive=true;

    boolean  stopped;

    boolean created;

    boolean detached;

    boolean resumed=false;

    protected ActivityPresenter(FragmentActivity activity) {
        // The cast fails with ClassCastException at construction if the activity does not
        // implement PresenterProvider.
        super((PresenterProvider) activity, activity.getSupportFragmentManager());
        this.activity=activity;
        // pageReferrer is assigned only when the host implements PageReferrer; otherwise the
        // inherited field is left untouched.
        if(activity instanceof PageReferrer) {
            this.pageReferrer= (PageReferrer) activity;
        }
    }

    public static <P extends BasePresenter> ActivityPresenter<P> newInstance(FragmentActivity activity) {
        return new ActivityPresenter<>(activity);
    }

    public DialogFragment showDialog(com.avast.android.dialogs.core.BaseDialogBuilder dialog) {
        // After onSaveInstanceState sets detached, this argument stays false until
        // resumeFromBackground clears detached, even while resumed is true.
        return resolveDialog(dialog, resumed && !detached);
    }

    @Override
    protected BaseView getView() {
        // Requires the host activity to implement BaseView, or this cast throws.
        return (BaseView)this.activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared first: a presenter may finish its host while it is created.
        interactive=false;
        super.onCreate(savedInstanceState);
        // Resetting created makes the next onResume run the one-time presenter start.
        created=false;
        resumed=true;
    }

    public void dismissDialog(DialogFragment fragment) {
        dismissDialog(fragment, resumed&&!detached);
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        resumed=false;
        detached=true;
    }

    @Override
    public void onResume() {
        interactive=false;
        // Only the first onResume after onCreate or release finds created false, so the
        // presenter's onStart is not repeated on later resumes.
        if(!created) {
            created=true;
            ensurePresenter();
            // ensurePresenter may still leave presenter null, so onStart is skipped in that case.
            if(presenter!=null) {
                presenter.onStart();
            }
        }
        // The base onResume runs only after the presenter has been started.
        super.onResume();
    }

    @Override
    public void onPause() {
        interactive=false;
        resumed=true;
        stopped=false;
        super.onPause();
    }

    public void resumeFromBackground() {
        interactive=false;
        resumed=true;
        // Clearing detached before dismissPending means showDialog and dismissDialog get a true
        // flag again from this point on.
        detached=false;
        dismissPending();
    }

    @Override
    public void onStop() {
        interactive=false;
        stopped=true;
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        interactive=false;
        resumed=false;
        super.onDestroyView();
    }


    @Override
    public void release() {
        interactive=true;
        // The activity reference is still set while the base release runs and is nulled only after
        // it returns.
        super.release();
        resumed=false;
        activity=null;
        detached=false;
        created=false;
        stopped=true;
    }

    public boolean isVisible() {
        // Visibility is read purely from the resumed flag kept by the lifecycle methods above.
        return resumed;
    }

    @Override
    protected Context getContext() {
        return activity;
    }

    @Override
    protected RequestManager createRequestManager() {
        // Glide.with(activity) ties image requests to the host activity's lifecycle.
        return Glide.with(activity);
    }
}
