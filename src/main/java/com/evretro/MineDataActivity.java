/*
 * Shows one of two personal data screens, chosen by the intent's dataType extra, which defaults to
 * 0. Type 0 is the favorites list with a search box whose submitted query filters it by keyword.
 * Type 1 is a pager with three activity-order tabs (all, paying, travel), whose tab strip is
 * inflated from a stub. Any other value sets no content view.
 */
package com.evretro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewStub;

import com.android.volley.support.TextUtils;
import com.evretro.fragment.ActivitiesOrdersFragment;
import com.evretro.fragment.UserFavoritesFragment;
import com.evretro.widget.SearchView;
import org.almenix.lib.adapter.ArrayFragmentPagerAdapter;
import com.almenix.lib.widget.PagerSlidingTabStrip;

public class MineDataActivity extends BaseSimpleActivity {

    ViewStub tabsStub;

    ViewPager pager;

    PagerSlidingTabStrip tabs;

    PagerAdapter pagerAdapter;

    /**
     * Either a new fragment or the one restored under tag content; the search listener reads this
     * field on each event.
     */
    UserFavoritesFragment favoriteFragment;

    int dataType;

    /**
     * Gives the fragment a fresh bundle holding only loadDataType. The order tabs get 0, 1 and 2
     * this way.
     */
    private void putLoadDataType(Fragment fragment, int loadDataType) {
        Bundle bundle = new Bundle();
        bundle.putInt("loadDataType", loadDataType);
        fragment.setArguments(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        dataType = intent.getIntExtra("dataType", 0);

        switch (dataType) {
            case 0:
                setContentView(R.layout.activity_mine_data_fav);
                // Reusing a fragment restored under the content tag avoids a second list after
                // recreation and points the search box at the one on screen.
                Fragment oldFragment = fragmentManager.findFragmentByTag("content");
                if(null == oldFragment){
                    favoriteFragment = new UserFavoritesFragment();
                    fragmentManager.beginTransaction().add(R.id.content, favoriteFragment, "content").commit();
                } else
                    favoriteFragment = (UserFavoritesFragment) oldFragment;

                setTitleResource(R.string.title_mine_data_fav);
                SearchView searchView = (SearchView) findViewById(R.id.search);
                // Expanded right away so the box is open without a tap.
                searchView.onActionViewExpanded();
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        if (favoriteFragment==null)
                            return false;
                        favoriteFragment.setKeyword(query);
                        // Returning true marks the submit as handled.
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        if (favoriteFragment==null)
                            return false;
                        // Clearing the query shows all favorites again
                        if (TextUtils.isEmpty(newText))
                            favoriteFragment.setKeyword("");
                        return false;
                    }
                });
                break;
            case 1:
                setContentView(R.layout.activity_mine_data_multi_page);
                tabsStub = (ViewStub) findViewById(R.id.mine_data_tabs_stub);
                pager = (ViewPager) findViewById(R.id.mine_data_pager);
                // The layout must be set before inflate, because the stub is replaced by that
                // layout and the strip is looked up inside it.
                tabsStub.setLayoutResource(R.layout.view_mine_data_tabs_activities_order);
                tabs = (PagerSlidingTabStrip) tabsStub.inflate().findViewById(R.id.mine_data_tabs);
                setTitleResource(R.string.title_mine_data_activities_order);

                Fragment[] fragments = new Fragment[3];

                CharSequence[] titles = new CharSequence[3];

                fragments[0] = new ActivitiesOrdersFragment();
                titles[0] = getString(R.string.mine_data_tabs_activities_order_all);
                putLoadDataType(fragments[0], 0);

                fragments[1] = new ActivitiesOrdersFragment();
                titles[1] = getString(R.string.mine_data_tabs_activities_order_paying);
                putLoadDataType(fragments[1], 1);

                fragments[2] = new ActivitiesOrdersFragment();
                titles[2] = getString(R.string.mine_data_tabs_activities_order_travel);
                putLoadDataType(fragments[2], 2);

                pagerAdapter = new ArrayFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
                pager.setAdapter(pagerAdapter);
                tabs.setViewPager(pager);
                // Opens the tab given by initialSelPosition, or 0 when it is absent; for example,
                // 1 opens the paying tab.
                pager.setCurrentItem(intent.getIntExtra("initialSelPosition", 0));
                break;
        }


    }
}
