/*
 * Hosts the "mine" tab. It swaps one child fragment, tagged "mainMineContent", between a profile
 * view when the user is logged in and a login/registration view when not. The fragment is
 * registered with the default EventBus from onCreate to onDestroy, and each login, logout,
 * third-party login or bind event calls refreshContent. Swaps are only made while the fragment is
 * resumed; a request at any other time sets pendingRefresh, and onResume carries it out.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evretro.R;
import com.evretro.event.account.LoginStateEvent;
import com.evretro.event.account.LogoutEvent;
import com.evretro.event.account.ThirdBindEvent;
import com.evretro.event.account.ThirdLoginEvent;
import com.evretro.presenter.AccountPresenter;
import com.evretro.presenter.BasePresenter;

import de.greenrobot.event.EventBus;

public class MainMineFragment extends BaseFragment {

    /**
     * Holds the most recent MeFragment made by newMeFragment.
     */
    MeFragment meFragment;
    /**
     * True when a refresh was asked for while not resumed; refreshContent clears it after it runs.
     */
    boolean pendingRefresh;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected AccountPresenter newPresenter() {
        return new AccountPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_mine, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment is not resumed yet at this stage, so this call only marks pendingRefresh
        // and onResume does the first swap.
        refreshContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(pendingRefresh)
            refreshContent();
    }

    private void refreshContent() {
        // Deferring the swap keeps commit() from running after state may be saved, where it throws
        // IllegalStateException.
        if (!isResumed()) {
            pendingRefresh = true;
        } else {
            boolean needReplace=false;
            FragmentManager fragMan = getChildFragmentManager();
            Fragment currentContent = fragMan.findFragmentByTag("mainMineContent");
            FragmentTransaction fragTran = null;
            boolean loggedIn = ((AccountPresenter) presenter).isLoggedIn();
            // With no content yet, a fragment is always added.
            if(currentContent==null){
                fragTran = fragMan.beginTransaction();
                needReplace=true;
            } else {
                // Content of the right type is kept. For example, if the user is logged in and a
                // MeFragment is shown, needReplace stays false and no transaction starts.
                if(loggedIn){
                    if(!(currentContent instanceof MeFragment)){
                        fragTran = fragMan.beginTransaction();
                        needReplace = true;
                    }
                } else {
                    if(!(currentContent instanceof LoginAndRegFragment)){
                        fragTran = fragMan.beginTransaction();
                        needReplace = true;
                    }
                }
            }
            // Every branch that sets needReplace also begins fragTran, so fragTran is non-null
            // here whenever needReplace is true.
            if (currentContent != null && needReplace) {
                fragTran.remove(currentContent);
            }
            if(needReplace){
                // The remove and the add share one transaction, so the old and new content swap in
                // a single step.
                fragTran.add(R.id.main_mine_content, loggedIn ? newMeFragment() : newLoginFragment(), "mainMineContent").commit();
            }
            // Cleared even when the right content was already shown.
            pendingRefresh = false;
        }
    }

    private MeFragment newMeFragment() {
        meFragment=new MeFragment();
        return meFragment;
    }

    private LoginAndRegFragment newLoginFragment() {
        LoginAndRegFragment fragment=new LoginAndRegFragment();
        Bundle bundle=new Bundle();
        // Sets "showHomeAsUp" to false for the login view when it is embedded in this tab.
        bundle.putBoolean("showHomeAsUp",false);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * EventBus calls the onEventMainThread handlers on the main thread. Each handler checks the
     * login state again through refreshContent.
     */
    public void onEventMainThread(LoginStateEvent loginState){
        refreshContent();
    }

    public void onEventMainThread(LogoutEvent logoutEvent){
        refreshContent();
    }

    public void onEventMainThread(ThirdLoginEvent loginThird){
        refreshContent();
    }

    public void onEventMainThread(ThirdBindEvent bindThird){
        refreshContent();
    }
}
