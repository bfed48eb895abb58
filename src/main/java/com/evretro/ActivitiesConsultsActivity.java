/*
 * Consult list for one activity, passed in as the activities extra; without that extra the screen
 * finishes at once. When the stored record's uid matches the activity owner's id, it runs in
 * manage mode with need-reply and replied tabs, each backed by its own ActivitiesConsultsFragment.
 * Otherwise a single fragment receives the intent's extras. In manage mode, EventBus events update
 * the per-tab counts shown in the tab titles, and getPageName reports which mode is active.
 */
package com.evretro;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.event.activity.RefreshEvent;
import com.evretro.event.activity.TimeStateEvent;
import com.evretro.fragment.ActivitiesConsultsFragment;
import com.evretro.presenter.BasePresenter;
import org.almenix.lib.adapter.ArrayFragmentPagerAdapter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动的咨询, 管理模式下分为未回复和已回复两个列表
 */
public class ActivitiesConsultsActivity extends BaseSimpleActivity {
    ActivitiesJson activities;

    boolean isManageMode;

    @BindView(R.id.activities_consults_manage_tabs)
    TabLayout tabs;
    @BindView(R.id.activities_consults_manage_pager)
    ViewPager pager;
    ActivitiesConsultsFragment[] consultFragments;
    CharSequence[] tabTitles;
    /**
     * Counts shown in the tab titles. TimeStateEvent sets them directly, and RefreshEvent moves
     * one from need-reply to replied.
     */
    long repliedCount, needReplyCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities = getIntent().getParcelableExtra("activities");
        if (activities == null) {
            finish();
            return;
        }
        ImageRecord ir = BasePresenter.getDatabase((Context) this);
        // With no stored ImageRecord the screen falls back to the single-list layout.
        isManageMode = ir != null && ir.getUid().equals(activities.user.id);

        if (!isManageMode) {
            setContentView(R.layout.activity_activities_consults);
            // Added only on a fresh start, so recreation does not put a second fragment over the
            // restored one.
            if (savedInstanceState == null) {
                Fragment fragment = new ActivitiesConsultsFragment();
                fragment.setArguments(getIntent().getExtras());
                fragmentManager.beginTransaction().add(R.id.content, fragment, ActivitiesConsultsFragment.class.getName())
                        .commit();
            }
        } else {
            setContentView(R.layout.activity_activities_consults_manage);
            ButterKnife.bind(this);
            consultFragments = new ActivitiesConsultsFragment[2];
            tabTitles = new CharSequence[2];
            tabTitles[0] = getString(R.string.title_activities_consults_need_reply);
            tabTitles[1] = getString(R.string.title_activities_consults_replied);

            // Each tab gets its own Bundle, and the replied flag is the only difference between
            // them. The order must match tabTitles: index 0 is need-reply and index 1 is replied.
            Bundle args = new Bundle();
            args.putParcelable("activities", activities);
            args.putBoolean("replied", false);
            args.putBoolean("manage", true);
            consultFragments[0] = new ActivitiesConsultsFragment();
            consultFragments[0].setArguments(args);

            args = new Bundle();
            args.putParcelable("activities", activities);
            args.putBoolean("replied", true);
            args.putBoolean("manage", true);
            consultFragments[1] = new ActivitiesConsultsFragment();
            consultFragments[1].setArguments(args);

            pager.setAdapter(new ArrayFragmentPagerAdapter(fragmentManager, consultFragments, tabTitles));
            tabs.setupWithViewPager(pager);

        }
        setHomeAsUpEnabled();

    }

    private void setTabTitle(int position, String title) {
        // Out-of-range positions are ignored instead of being passed to getTabAt.
        if (position < 0 || position >= tabs.getTabCount())
            return;
        TabLayout.Tab tab = tabs.getTabAt(position);
        if (tab != null) tab.setText(title);
    }

    @Override
    protected void onDestroy() {
        if (isManageMode)
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        //回复完成，讨论消息总数-1，已回复总数+1，TabLayout中两个Tab的title修改
        if (needReplyCount == 0) return;
        // The zero guard above keeps needReplyCount from going negative. For example, counts of 3
        // need-reply and 5 replied become 2 and 6.
        needReplyCount--;
        repliedCount++;
        setTabTitle(1, tabTitles[1].toString() + "(" + String.valueOf(repliedCount) + ")");
        setTabTitle(0, tabTitles[0].toString() + "(" + String.valueOf(needReplyCount) + ")");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimeStateEvent event) {
        // replied selects the replied count and otherwise the need-reply count.
        if (event.replied) {
            // Titles are rebuilt from the base strings each time, so a count of 4 shows as the
            // replied title followed by (4), and suffixes never pile up.
            repliedCount = event.count;
            setTabTitle(1, tabTitles[1].toString() + "(" + String.valueOf(repliedCount) + ")");
        } else {
            needReplyCount = event.count;
            setTabTitle(0, tabTitles[0].toString() + "(" + String.valueOf(needReplyCount) + ")");
        }
    }

    @Override
    public void addParams(Map params) {
        if (activities != null)
            params.put("param_activitiesId", activities.id.toString());
    }

    @Override
    public String getPageName() {
        return isManageMode ? "page_activities_manage_consult" : "page_activities_consult";
    }
}
