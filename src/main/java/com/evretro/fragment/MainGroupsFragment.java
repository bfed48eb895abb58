/*
 * Hosts two fixed tabs, a page from SimpleWebFragmentBuilder and a SearchUsersFragment2, in a
 * pager under a tab strip. onCreate builds the fragments, their titles and the adapter before any
 * view exists; onCreateView binds the views and turns off swiping; onActivityCreated, which runs
 * after onCreateView, attaches the adapter and the tab strip. The search menu action opens
 * SearchAllActivity.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.BetterViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.SearchAllActivity;
import com.evretro.presenter.ActivityItemPresenter;
import com.evretro.presenter.BasePresenter;
import org.almenix.lib.adapter.ArrayFragmentPagerAdapter;
import com.almenix.lib.widget.PagerSlidingTabStrip;

public class MainGroupsFragment extends BaseFragment{

    @BindView(R.id.main_groups_tabs) PagerSlidingTabStrip tabs;
    @BindView(R.id.main_groups_content) BetterViewPager content;

    PagerAdapter pagerAdapter;
    Fragment[] fragments;
    CharSequence[] titles;

    public ActivityItemPresenter newActivityItemPresenter() {
        return new ActivityItemPresenter(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return newActivityItemPresenter();
    }

    @Override
    protected int menuResId() {
        return R.menu.ab_main_group;
    }

    @Override
    public String getPageName() {
        return "page_index_groups";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is attached here because it is built in onCreate while the pager only exists
        // once onCreateView has bound it.
        content.setAdapter(pagerAdapter);
        tabs.setViewPager(content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Index order in fragments matches titles, so tab 0 is the web page and tab 1 the
        // SearchUsersFragment2 page.
        fragments=new Fragment[2];
        titles=new CharSequence[]{
                getString(R.string.main_groups_tab_works_coll_square),
                getString(R.string.main_groups_tab_studio)
        };
        fragments[0]=SimpleWebFragmentBuilder.newInstance("https://m.app.example/worksCollection/square");
        fragments[1]=new SearchUsersFragment2();
        // The child fragment manager keeps the page fragments scoped to this fragment rather than
        // to the activity.
        pagerAdapter=new ArrayFragmentPagerAdapter(getChildFragmentManager(),fragments,titles);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_main_groups,container,false);
        ButterKnife.bind(this,rootView);
        // Swiping is switched off on the content pager.
        content.setSwipeEnabled(false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.action_main_search_group){
            startActivity(new Intent(getActivity(), SearchAllActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
