/*
 * Lists the user's activities in one of three modes picked by the intent's type extra. Type 0
 * shows two tabs, unhandled and all; type 1 shows followed and type 2 attended activities, each as
 * a single list fragment. onCreate picks the layout and page name and binds the views, then
 * setupFragments fills either the pager or the content container. Any other type closes the screen
 * at once.
 */
package com.evretro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.fragment.ActivitiesListFragment;
import com.evretro.presenter.BasePresenter;
import org.almenix.lib.adapter.ArrayFragmentPagerAdapter;

public class MineActivitiesActivity extends BaseSimpleActivity {

    @BindView(R.id.mine_activities_tabs)
    TabLayout activityTabs;

    @BindView(R.id.mine_activities_pager)
    ViewPager viewPager;

    /**
     * Set in onCreate from the type; it stays null only when the activity finishes on an unknown
     * type.
     */
    String pageName;

    /**
     * Optional parent from the intent. When present, its title replaces the screen title, and the
     * non-follow single list receives it as the parent argument.
     */
    ActivitiesJson activityInfo;

    PagerAdapter pagerAdapter;

    /**
     * Chooses by layout, not by type: a bound pager means the created-activities layout. The tabs
     * use list types 1 then 0; the single list uses 2 for type 1 and 3 otherwise.
     */
    private void setupFragments(int type, Bundle savedInstanceState) {
        // Only the layout for created activities has a pager with tabs
        if(viewPager!=null) {
            Fragment[] fragments = new Fragment[2];
            CharSequence[] titles = new CharSequence[2];

            fragments[0] = new ActivitiesListFragment();
            fragments[0].setArguments(createArguments(1));
            titles[0] = getString(R.string.title_mine_create_activities_unhandled);

            fragments[1] = new ActivitiesListFragment();
            fragments[1].setArguments(createArguments(0));
            titles[1] = getString(R.string.title_mine_create_activities_all);

            pagerAdapter = new ArrayFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(pagerAdapter);
            if(null != activityTabs)
                activityTabs.setupWithViewPager(viewPager);
        } else {
            // On recreation the restored list is kept and this block is skipped, setTitle
            // included.
            if (savedInstanceState == null) {
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                Fragment fragment = new ActivitiesListFragment();

                Bundle args;
                String title;

                if (type == 1) {
                    args = createArguments(2);
                    title = getString(R.string.title_mine_follow_activities);
                } else {
                    args = createArguments(3);
                    args.putParcelable("parent", activityInfo);
                    title = getString(R.string.title_mine_attend_activities);
                }

                fragment.setArguments(args);

                trans.add(R.id.content, fragment).commit();

                setTitle(title);
            }
        }

    }

    /**
     * Every list gets mine set to true, the user from BasePresenter.getDatabase, and its list
     * type.
     */
    private Bundle createArguments(int type) {
        Bundle args = new Bundle();
        args.putBoolean("mine", true);
        args.putParcelable("user", BasePresenter.getDatabase((Context) this));
        args.putInt("type", type);
        return args;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing extra reads as -1, which falls into default and finishes.
        int type = intent.getIntExtra("type", -1);
        int layoutResId;

        activityInfo = intent.getParcelableExtra("parent");

        switch(type) {
            case 0:
                layoutResId = R.layout.activity_mine_create_activities;
                pageName = "page_me_create_activities";
                break;
            // Type 1 sets its page name and falls through into case 2, whose null check keeps the
            // follow name; both types share the single-list layout.
            case 1:
                pageName = "page_me_follow_activities";
            case 2:
                if(null == pageName)
                    pageName = "page_me_attend_activities";

                layoutResId = R.layout.activity_mine_activities;
                break;
            default:
                // Returning right after finish skips setContentView and binding for an unknown
                // type.
                finish();
                return;
        }

        setContentView(layoutResId);

        ButterKnife.bind(this);

        setupFragments(type, savedInstanceState);

        // Runs after setupFragments, so a parent's title overrides the title set there.
        if(activityInfo!=null)
            setTitle(activityInfo.title);
    }
}
