/*
 * A pull-to-refresh list base on BaseRefreshListFragment that hands its lifecycle to a
 * FragmentPageHelper built on first use. The helper supplies the presenter, the Glide
 * RequestManager, dialogs and the visibility check in isAlive. setupRefreshLayout gives the
 * SmartRefreshLayout a Material header and ties the load-more footer to the list's empty view,
 * through the refreshing flag that each setLoadMoreVisible call records. markNeedRefresh flags the
 * list as stale, and the next onResume then starts an automatic refresh unless
 * setAutoRefresh(false) was called.
 */
package com.evretro.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.RequestManager;
import com.evretro.LoginProxyActivity;
import com.evretro.R;
import com.evretro.helper.BasePageHelper;
import com.evretro.helper.FragmentPageHelper;
import com.evretro.presenter.BasePresenter;
import com.evretro.util.BundleUtils;
import com.evretro.view.BaseView;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;
import com.almenix.recycleviewsupport.fragment.BaseRefreshListFragment;
import com.almenix.recycleviewsupport.widget.EmptyRecyclerView;
import com.almenix.recycleviewsupport.widget.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Map;

public abstract class BaseRefreshRecyclerFragment<P extends BasePresenter> extends BaseRefreshListFragment implements
        BaseView,
        BasePageHelper.PageReferrer,
        BasePageHelper.PresenterProvider<P> {


    FragmentPageHelper<P> presenterHelper;
    protected P presenter;
    /**
     * Holds the last value passed to setLoadMoreVisible; the empty-view listener reads it when the
     * empty view goes away.
     */
    boolean refreshing;
    /**
     * markNeedRefresh sets this, and onResume clears it only while autoRefresh is on, so a pending
     * refresh waits while auto refresh is off.
     */
    private boolean needRefresh;
    private boolean autoRefresh = true;


    @Override
    public RequestManager getRequestManager() {
        return getPresenterHelper().getRequestManager();
    }

    /**
     * The one-argument startActivity leads into the overridden startActivity below, so the login
     * screen also gets the page referrer.
     */
    public void openLogin() {
        startActivity(new Intent(getActivity(), LoginProxyActivity.class));
    }


    @Override
    public String getReferPage() {
        return BasePageHelper.getPageRefer(getActivity());
    }


    protected android.support.v4.app.DialogFragment showDialogBuilder(com.avast.android.dialogs.core.BaseDialogBuilder dialogBuilder) {
        return getPresenterHelper().createDialog(dialogBuilder);
    }

    protected void dismissDialog(android.support.v4.app.DialogFragment dialog) {
        getPresenterHelper().dismissDialog(dialog);
    }


    @Override
    protected void bindRecyclerList(RecyclerView recyclerList, OnItemClickListener clickListener) {
        RecyclerItemClicks.from(recyclerList).setOnItemClickListener(clickListener);
        // isItemDecorationEnabled is read once per bind; overriding it to return false leaves the
        // list without dividers.
        if (isItemDecorationEnabled()) recyclerList.addItemDecoration(createDividerDecoration());
    }


    @Override
    protected void styleProgressBar(View loadMoreProgress) {
        // Unlike getLoadingColors in the non-refresh base, this array already holds color values,
        // so it goes to the builder as it is. The refresh header reuses the same array.
        final int[] loadingColors = getResources().getIntArray(R.array.material_loading_colors);

        fr.castorflex.android.circularprogressbar.CircularProgressDrawable.Builder builder = new fr.castorflex.android.circularprogressbar.CircularProgressDrawable.Builder(getActivity());
        builder.colors(loadingColors);
        builder.minSweepAngle(30);
        fr.castorflex.android.circularprogressbar.CircularProgressDrawable drawable = builder.build();
        drawable.setAlpha(255);
        ((ProgressBar) loadMoreProgress).setIndeterminateDrawable(drawable);
        drawable.start();
    }

    @Override
    protected void setupRefreshLayout(SmartRefreshLayout refreshLayout) {
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(false).setColorSchemeColors(getResources().getIntArray(R.array.material_loading_colors)));
        // A missing view, or a list of another type, fails here with a null pointer or a
        // ClassCastException.
        LoadMoreRecyclerView recyclerList = (LoadMoreRecyclerView) refreshLayout.findViewById(R.id.recycler_list);
        recyclerList.setHideSelfWhenEmpty(false);
        // hide load-more while the empty view shows, restore the previous state when it goes away
        recyclerList.setOnEmptyViewVisibilityChangeListener(new EmptyRecyclerView.OnEmptyViewVisibilityChangeListener() {
            @Override
            public void onEmptyViewVisibilityChanged(boolean emptyViewVisible, RecyclerView recyclerView) {
                // Hiding the footer through the override also sets refreshing to false.
                if (emptyViewVisible) setLoadMoreVisible(false);
                else {
                    boolean oldRefreshing = refreshing;
                    setLoadMoreVisible(oldRefreshing);
                    refreshing = oldRefreshing;
                }
            }
        });
    }

    @Override
    public void addParams(Map<String, String> params) {
    }

    @Override
    public void setLoadMoreVisible(boolean visible) {
        // Every caller, the empty-view listener included, updates refreshing through this
        // override.
        this.refreshing = visible;
        super.setLoadMoreVisible(visible);
    }

    protected boolean isItemDecorationEnabled() {
        return true;
    }

    /**
     * getActivity returns null once the fragment is detached, and an activity that is already
     * finishing is left alone.
     */
    protected void finishIfAlive() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) activity.finish();
    }

    /**
     * Each call copies the helper's current presenter into presenter. A call after onDestroy
     * builds a new helper, because onDestroy leaves the field null.
     */
    protected FragmentPageHelper<P> getPresenterHelper() {
        if (presenterHelper == null) presenterHelper = FragmentPageHelper.newInstance(this);
        presenter = presenterHelper.getPresenter();
        return presenterHelper;
    }

    protected RecyclerView.ItemDecoration createDividerDecoration() {
        return DividerDecoration.Builder.ofResource(getActivity(), R.color.common_list_divider).setDividerSize(1).setFirstFlag(true).build();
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
        // The annotated arguments are injected before the helper's onCreate, so they are already
        // set when it runs.
        FragmentArgs.inject(this);
        getPresenterHelper().onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A subclass that inflates a different layout still needs the recycler_list view that
        // setupRefreshLayout casts.
        return inflater.inflate(R.layout.fragment_base_rv_re_list, container,false);
    }

    @Override
    public void onDestroy() {
        // Release comes before super.onDestroy, and the null check covers a helper that was never
        // built.
        if (presenterHelper != null) presenterHelper.release();
        presenterHelper = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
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
        // needRefresh is cleared before the refresh starts. With autoRefresh off it stays set, so
        // turning auto refresh back on makes the next resume reload.
        if (needRefresh && autoRefresh) {
            needRefresh = false;
            autoRefresh(0);
        }
    }

    /**
     * The list reloads the next time the page resumes, e.g. after an action that changes its rows.
     */
    protected void markNeedRefresh() {
        needRefresh = true;
    }

    /**
     * Whether a list marked for refresh reloads by itself when the page resumes.
     */
    protected void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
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
        // Both overloads stamp the intent through BasePageHelper.putPageRefer before the framework
        // launches it.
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
