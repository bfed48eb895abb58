/*
 * Base list screen that pairs a refreshable RecyclerView fragment with a presenter and forwards
 * fragment lifecycle events to it. getPresenter builds the presenter on first use through the
 * subclass's createPresenter. Each lifecycle override calls getPresenter before forwarding, so the
 * presenter is built again if it is requested after being cleared. Visibility changes in a pager
 * replay onResume or onStop, so presenter callbacks can run more than once in one fragment
 * lifetime. Dialogs go through a helper that is passed the fragment's resumed state, and every
 * resume asks that helper to dismiss pending dialogs.
 */
package com.evretro.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.avast.android.dialogs.core.BaseDialogBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.presenter.BasePresenter;
import com.evretro.helper.DialogFragmentHelper;
import com.evretro.view.BaseView;
import com.hannesdorfmann.fragmentargs.FragmentArgs;

import org.almenix.lib.fragment.RVRefreshListFragment;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;
import com.almenix.recycleviewsupport.click.OnItemClickListener;

public abstract class BaseRVRefreshListFragment<P extends BasePresenter>
        extends RVRefreshListFragment
        implements BaseView {

    /**
     * Created on demand by getPresenter and set back to null in onDestroy, so a later getPresenter
     * call builds a fresh one.
     */
    protected P presenter;

    /**
     * Glide request manager, built on the first getRequestManager call.
     */
    protected RequestManager requestManager;

    /**
     * Package-private and built on demand by getDialogManager from the activity's support fragment
     * manager.
     */
    DialogFragmentHelper dialogManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes sure the presenter exists before it receives onCreate with the saved state.
        getPresenter();
        // FragmentArgs sets the @Arg-annotated fields of subclasses from getArguments().
        FragmentArgs.inject(this);
        if (presenter != null) {
            presenter.onCreate(savedInstanceState);
        }
    }

    /**
     * Returns the cached presenter and creates it through createPresenter only when the field is
     * null. If createPresenter returns null, the next call tries again.
     */
    protected P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    protected abstract P createPresenter();

    /**
     * Needs an attached activity, because getActivity() is dereferenced directly and a null
     * activity throws NullPointerException.
     */
    private DialogFragmentHelper getDialogManager() {
        if (dialogManager == null) {
            dialogManager = new DialogFragmentHelper(getActivity().getSupportFragmentManager());
        }
        return dialogManager;
    }

    @Override
    protected void attachItemClickListener(RecyclerView list, OnItemClickListener onItemClickListener) {
        // Adds the divider after the parent has attached click handling. Subclasses can turn it
        // off through useDivider or change it through createItemDecoration.
        super.attachItemClickListener(list, onItemClickListener);
        if (useDivider()) {
            list.addItemDecoration(createItemDecoration());
        }
    }

    protected boolean useDivider() {
        return true;
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        // One-pixel divider in the shared list divider colour, also drawn below the last row.
        return DividerDecoration.Builder.from(getActivity(), R.color.common_list_divider)
                .size(1)
                .showLastDivider(true)
                .build();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPresenter();
        if (presenter != null) {
            // Runs once the host activity has finished its onCreate.
            presenter.onStart();
        }
    }

    // Page visibility changes drive the resume/stop callbacks once the view exists.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists only stores the flag, so no presenter
        // callbacks fire for it.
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
        getPresenter();
        if (presenter != null) {
            // The presenter writes its own state into the same bundle the fragment saves.
            presenter.saveState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter();
        if (presenter != null) {
            presenter.onResume();
        }
        // Runs after the presenter has resumed. This pairs with the isResumed flag that showDialog
        // and dismissDialog pass to the same helper.
        notifyDialogsResumed();
    }

    private void notifyDialogsResumed() {
        getDialogManager().dismissPending();
    }

    @Override
    public void onStop() {
        super.onStop();
        getPresenter();
        if (presenter != null) {
            // Forwards the stop event to the presenter only when the presenter exists.
            presenter.onShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenter();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Releases the presenter after its onDestroy, so the fragment keeps no reference to it.
        presenter = null;
    }

    protected void finishActivity() {
        Activity activity = getActivity();
        // Does nothing when the fragment is detached or the activity is already finishing, so
        // repeated calls do not finish it twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    // Class name without the "Fragment" suffix.
    public String getPageName() {
        String className = getClass().getSimpleName();
        // Only the first occurrence of "Fragment" is cut. ChatMsgsFragment gives ChatMsgs, a name
        // without the word is returned whole, and FragmentXFragment gives an empty string.
        int fragIndex = className.indexOf("Fragment");
        return className.substring(0, fragIndex == -1 ? className.length() : fragIndex);
    }

    @Override
    protected int[] getProgressColors() {
        // Four colour resource ids for the refresh progress indicator.
        return new int[]{
                R.color.common_refresh_progress_color_1,
                R.color.common_refresh_progress_color_2,
                R.color.common_refresh_progress_color_3,
                R.color.common_refresh_progress_color_4};
    }

    @Override
    public boolean isAlive() {
        // A page counts as alive only while it is shown and is also the page marked visible. A
        // hidden page or a page off-screen in a pager returns false.
        return isVisible() && getUserVisibleHint();
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    public void finishPage() {
        finishActivity();
    }

    @Override
    public RequestManager getRequestManager() {
        if (requestManager == null) {
            // Bound to the activity, so image loads follow the activity's lifecycle rather than
            // the fragment's.
            requestManager = Glide.with(getActivity());
        }
        return requestManager;
    }

    protected DialogFragment showDialog(BaseDialogBuilder dialogBuilder) {
        // Passes the current resumed state along with the builder. The helper decides what that
        // state means for showing the dialog.
        return getDialogManager().resolveDialog(dialogBuilder, super.isResumed());
    }

    protected void dismissDialog(DialogFragment dialog) {
        getDialogManager().dismissDialog(dialog, super.isResumed());
    }

}
