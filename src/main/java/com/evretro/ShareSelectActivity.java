/*
 * Sets up a two-tab pager with a group picker and a friend picker, feeds each search keystroke to
 * both, and on the done action packs both selections into the result intent. After recreation the
 * restored fragments are reused, so their selections stay in the pages the pager shows.
 */
package com.evretro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.evretro.fragment.GroupSelectFragment;
import com.evretro.fragment.UserFollowFragment;
import com.evretro.widget.SearchView;

import org.almenix.lib.adapter.ArrayFragmentPagerAdapter;

/**
 * Picks the groups and friends to share into, in two tabs with one search over both; the choice
 * returns as "groups" and "userFollows". The "selectMode" extra is the group list's mode.
 */
public class ShareSelectActivity extends BaseSimpleActivity {

    SearchView localSearch;
    TabLayout tabs;
    AppBarLayout appbar;
    ViewPager content;

    GroupSelectFragment groupsFragment;
    UserFollowFragment friendsFragment;

    @Override
    public String getPageName() {
        return "page_share_select";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_select);
        ButterKnife.bind(this);
        setHomeAsUpEnabled();

        // After recreation the fragment manager has restored the pager's fragments. Picking them
        // up keeps their selections and keeps the search and the done action talking to the
        // instances on screen.
        if (savedInstanceState != null && fragmentManager.getFragments() != null) {
            for (Fragment f : fragmentManager.getFragments()) {
                if (f instanceof GroupSelectFragment) {
                    groupsFragment = (GroupSelectFragment) f;
                } else if (f instanceof UserFollowFragment) {
                    friendsFragment = (UserFollowFragment) f;
                }
            }
        }
        // Only new fragments get arguments; restored ones keep the arguments they were created
        // with.
        if (groupsFragment == null) {
            groupsFragment = new GroupSelectFragment();
            Bundle groupArgs = new Bundle();
            // The caller's selectMode, 0 when absent, becomes the group list's mode.
            groupArgs.putInt("mode", getIntent().getIntExtra("selectMode", 0));
            groupsFragment.setArguments(groupArgs);
        }
        if (friendsFragment == null) {
            friendsFragment = new UserFollowFragment();
            Bundle friendArgs = new Bundle();
            friendArgs.putBoolean("friendsData", true);
            friendArgs.putBoolean("multiSelectEnabled", true);
            friendsFragment.setArguments(friendArgs);
        }

        // Array order sets tab order: groups first, friends second, each with the title at the
        // same index.
        content.setAdapter(new ArrayFragmentPagerAdapter(fragmentManager,
                new Fragment[]{groupsFragment, friendsFragment},
                new CharSequence[]{getString(R.string.share_select_tab_groups), getString(R.string.share_select_tab_friends)}));
        // The tabs take their titles from the pager adapter.
        tabs.setupWithViewPager(content);

        localSearch.setOnQueryTextListener(new android.support.v7.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false means the submit is not consumed here, since filtering already
                // follows each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Both tabs are filtered on each change, the hidden one too, so switching tabs
                // shows the same filter.
                groupsFragment.searchGroups(newText);
                friendsFragment.filterByName(newText);
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ab_share_select, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share_select_done) {
            Intent result = new Intent();
            // Both lists are read at once, whichever tab is showing, and the result is RESULT_OK
            // whatever was chosen.
            result.putParcelableArrayListExtra("groups", groupsFragment.getSelectedGroups());
            result.putParcelableArrayListExtra("userFollows", friendsFragment.getSelectedUsers());
            setResult(Activity.RESULT_OK, result);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
