/*
 * A list-page base on BaseRecyclerListFragment that hands its lifecycle to a FragmentPageHelper
 * built on first use. The helper supplies the presenter, the Glide RequestManager and the
 * visibility check in isAlive. Each lifecycle callback runs the framework step first and then the
 * helper, except onDestroy, which releases the helper before super. The class also styles the
 * load-more spinner with a circular progress drawable and adds a list divider unless a subclass
 * turns that off. Started activities go through BasePageHelper.putPageRefer.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.helper.BasePageHelper;
import com.evretro.helper.FragmentPageHelper;
import com.evretro.presenter.BasePresenter;
import com.evretro.util.BundleUtils;
import com.evretro.view.BaseView;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;
import com.almenix.recycleviewsupport.fragment.BaseRecyclerListFragment;

import java.util.Map;

public abstract class BaseRecyclerFragment<P extends BasePresenter> extends BaseRecyclerListFragment implements
        BaseView,
        BasePageHelper.PageReferrer,
        BasePageHelper.PresenterProvider<P> {


    FragmentPageHelper<P> presenterHelper;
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
    protected void styleProgressBar(View loadMoreProgress) {
        // getLoadingColors returns color resource ids, so each one is resolved to an ARGB value
        // here. With the default four ids, the drawable gets four colors.
        final int[] loadingColors = getLoadingColors();

        fr.castorflex.android.circularprogressbar.CircularProgressDrawable.Builder builder = new fr.castorflex.android.circularprogressbar.CircularProgressDrawable.Builder(getActivity());
        int[] colors = new int[loadingColors.length];
        for (int i = 0; i < loadingColors.length; i++) {
            colors[i] = ContextCompat.getColor(getActivity(), loadingColors[i]);
        }

        builder.colors(colors);
        builder.minSweepAngle(30);
        fr.castorflex.android.circularprogressbar.CircularProgressDrawable drawable = builder.build();
        // An alpha of 255 makes the arc fully opaque.
        drawable.setAlpha(255);
        ((ProgressBar) loadMoreProgress).setIndeterminateDrawable(drawable);
        drawable.start();
    }


    @Override
    public void addParams(Map<String, String> params) {
    }

    /**
     * onViewCreated reads this once; a subclass that returns false gets no divider decoration.
     */
    protected boolean isItemDecorationEnabled() {
        return true;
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

    /**
     * Overrides must return color resource ids, not color values, because styleProgressBar passes
     * each one through ContextCompat.getColor.
     */
    protected int[] getLoadingColors() {
        return new int[]{
                R.color.common_refresh_progress_color_1,
                R.color.common_refresh_progress_color_2,
                R.color.common_refresh_progress_color_3,
                R.color.common_refresh_progress_color_4
        };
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isItemDecorationEnabled()) getRecyclerView().addItemDecoration(createDividerDecoration());
    }

    protected RecyclerView.ItemDecoration createDividerDecoration() {
        // A divider of size 1 in the common_list_divider color; a subclass can override this to
        // get a different decoration.
        return DividerDecoration.Builder.ofResource(getActivity(), R.color.common_list_divider).setDividerSize(1).build();
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // Only the overloads that take a Bundle are overridden. The one-argument startActivity and
        // startActivityForResult in the support Fragment lead into them.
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
