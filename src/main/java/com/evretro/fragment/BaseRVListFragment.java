/*
 * Base for RecyclerView list screens built on a presenter. getPresenter creates the presenter
 * lazily through createPresenter, and each lifecycle callback forwards to it: onCreate passes the
 * saved state, onActivityCreated calls onStart, onStop calls onShow, and onSaveInstanceState calls
 * saveState. After onDestroy the presenter is dropped. A change of the user-visible hint replays
 * onResume or onStop while a view exists. A divider decoration is added when the view is created
 * unless hasDivider returns false.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.R;
import com.evretro.presenter.BasePresenter;
import com.evretro.view.BaseView;
import com.evretro.helper.DialogFragmentHelper;
import com.hannesdorfmann.fragmentargs.FragmentArgs;

import org.almenix.lib.fragment.RVListFragment;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

public abstract class BaseRVListFragment<P extends BasePresenter> extends RVListFragment implements BaseView {

    /**
     * Runs createPresenter while the object is still being constructed, before any subclass field
     * initializer. If that yields null, the lifecycle methods call getPresenter again later.
     */
    protected P presenter = getPresenter();
    DialogFragmentHelper dialogManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter();
        // Arguments are injected before presenter.onCreate, so the presenter sees populated
        // argument fields.
        FragmentArgs.inject(this);
        if (presenter != null)
            presenter.onCreate(savedInstanceState);
    }

    protected P getPresenter() {
        if (presenter == null)
            presenter = createPresenter();
        return presenter;
    }

    private DialogFragmentHelper getDialogManager() {
        // Created on first use, because it needs the attached activity's fragment manager, which
        // does not exist at construction time.
        if (dialogManager == null) {
            dialogManager = new DialogFragmentHelper(getActivity().getSupportFragmentManager());
        }
        return dialogManager;
    }

    protected abstract P createPresenter();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(hasDivider()) {
            getRecyclerView().addItemDecoration(createItemDecoration());
        }
    }

    /**
     * Subclasses can return false to skip the default divider.
     */
    protected boolean hasDivider(){
        return true;
    }

    protected  RecyclerView.ItemDecoration createItemDecoration() {
        return    DividerDecoration.builder(getActivity(),R.color.common_list_divider)
                .setMode(1)
                .build();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPresenter();
        if (presenter != null)
            presenter.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, for example from a pager, and then no
        // lifecycle callbacks are replayed.
        if (getView() != null) {
            if (isVisibleToUser) {
                // Becoming visible replays the resume path, including presenter.onResume and the
                // pending-dialog dismissal.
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
        if (presenter != null)
            presenter.saveState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter();
        if (presenter != null)
            presenter.onResume();
        // Pending dialogs are dismissed only after the presenter has resumed.
        dispatchDialogs();
    }

    private void dispatchDialogs() {
        // Dismisses any dialogs the helper is holding as pending.
        getDialogManager().dismissPending();
    }

    @Override
    public void onStop() {
        super.onStop();
        getPresenter();
        if (presenter != null)
            presenter.onShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenter();
        if (presenter != null)
            presenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getPresenter is not called here, so destroying never builds a presenter only to drop it.
        if (presenter != null)
            presenter.onDestroy();
        // Clearing the field means any later getPresenter call builds a new presenter instead of
        // reusing the destroyed one.
        presenter = null;
    }
}
