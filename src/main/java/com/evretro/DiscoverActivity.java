/*
 * Shows the discover destinations as three tabs, using a pager of fixed fragments joined to a tab
 * strip. The "type" extra picks the starting tab.
 */
package com.evretro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.almenix.lib.widget.PagerSlidingTabStrip;
import com.evretro.fragment.ActivitiesFragment;
import com.evretro.fragment.SearchUsersFragment2;
import com.evretro.fragment.SimpleWebFragmentBuilder;

import org.almenix.lib.adapter.ArrayFragmentPagerAdapter;

/**
 * The discover tab's destinations as tabs: activities (0), the works collections competition (1)
 * and the courses studio (2); the "type" extra picks the tab shown first.
 */
public class DiscoverActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);
        setHomeAsUpEnabled();
        // The fragment order, the title order and the "type" values must match. For example, index
        // 1 is the web page fragment, and its title is the competition one.
        Fragment[] fragments = {
                new ActivitiesFragment(),
                SimpleWebFragmentBuilder.newInstance("https://m.app.example/worksCollection/square"),
                new SearchUsersFragment2()
        };
        CharSequence[] titles = {
                getString(R.string.item_main_discover_nav_item_title_ac),
                getString(R.string.item_main_discover_nav_item_title_comp),
                getString(R.string.item_main_discover_nav_item_title_course)
        };
        ViewPager content = (ViewPager) findViewById(R.id.discover_content);
        content.setAdapter(new ArrayFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        ((PagerSlidingTabStrip) findViewById(R.id.discover_tabs)).setViewPager(content);
        int type = getIntent().getIntExtra("type", 0);
        // A type outside 0 to 2, such as 3 or -1, leaves the first tab showing; 0 is also the
        // default.
        if (type >= 0 && type < fragments.length) content.setCurrentItem(type);
    }

    @Override
    public String getPageName() {
        return "page_discover";
    }
}
