/*
 * Preference-screen counterpart of the list base: a PreferenceFragmentCompat that holds a
 * presenter and forwards lifecycle events to it. The presenter is first requested by the field
 * initialiser during construction, and onCreate requests it again. The other callbacks forward
 * only when the field is non-null. Once the view exists, visibility hints replay onResume or
 * onStop, and every resume asks a dialog helper to dismiss pending dialogs.
 */
package com.evretro.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evretro.presenter.BasePresenter;
import com.evretro.helper.DialogFragmentHelper;
import com.evretro.view.BaseView;
import com.hannesdorfmann.fragmentargs.FragmentArgs;

public abstract class BaseSettingsFragment<P extends BasePresenter>
        extends PreferenceFragmentCompat
        implements BaseView {

    protected RequestManager requestManager;
    /**
     * Set through getPresenter while the object is being constructed. If this yields null,
     * onCreate tries again.
     */
    protected P presenter = getPresenter();
    DialogFragmentHelper dialogManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter();
        // Injects the @Arg fields after the presenter has been requested.
        FragmentArgs.inject(this);
        if (presenter != null) {
            presenter.onCreate(savedInstanceState);
        }
    }

    protected P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    protected abstract P createPresenter();

    /**
     * Needs an attached activity, because getActivity() is dereferenced directly.
     */
    private DialogFragmentHelper getDialogManager() {
        if (dialogManager == null) {
            dialogManager = new DialogFragmentHelper(getActivity().getSupportFragmentManager());
        }
        return dialogManager;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unlike the list base, these callbacks do not call getPresenter first. They forward only
        // when the field is already set.
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility change replays onResume or onStop only once the view exists. Earlier hints
        // just store the flag.
        if (getView() != null) {
            if (isVisibleToUser) {
                onResume();
            } else {
                onStop();
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.saveState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
        notifyDialogsResumed();
    }

    private void notifyDialogsResumed() {
        // Every resume asks the helper to dismiss pending dialogs, including resumes replayed from
        // setUserVisibleHint.
        getDialogManager().dismissPending();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        // After this the callbacks above see null and skip forwarding. Only an explicit
        // getPresenter call creates a new presenter.
        presenter = null;
    }


    public String getPageName() {
        String className = getClass().getSimpleName();
        int fragIndex = className.indexOf("Fragment");
        // Cuts at the first "Fragment": SoundSettingsFragment gives SoundSettings, and a name
        // without the word is kept whole.
        return className.substring(0, fragIndex == -1 ? className.length() : fragIndex);
    }


    public boolean isRefreshEnabled() {
        return true;
    }

    protected void finishActivity() {
        Activity activity = getActivity();
        // Skips the call when detached or already finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public boolean isAlive() {
        // True only while the fragment is shown and also marked as the visible page.
        return isVisible() && getUserVisibleHint();
    }

    public void finishPage() {
        finishActivity();
    }

    @Override
    public RequestManager getRequestManager() {
        if (requestManager == null) {
            // Created once and bound to the host activity.
            requestManager = Glide.with(getActivity());
        }
        return requestManager;
    }




}
