/*
 * Screen that hosts a single GroupsFragment in R.id.content, created with the "interest" argument
 * set to false. The fragment is found by its "GroupsFragment" tag, so after recreation the
 * restored instance is reused instead of a second one being added. onViewsBound is called once the
 * fragment reference is set.
 */
package com.evretro;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.evretro.fragment.GroupsFragment;

public class ActivitiesGroupsActivity extends SimpleBaseActivity {

    GroupsFragment groupsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_group);
        ButterKnife.bind(this);

        // The fragment manager restores fragments after recreation, so the tag lookup prevents
        // adding a duplicate.
        Fragment groupsFragmentInList =  fragmentManager.findFragmentByTag("GroupsFragment");

        if (groupsFragmentInList == null) {
            groupsFragment = new GroupsFragment();
            Bundle groupsFragmentArgs = new Bundle();
            groupsFragmentArgs.putBoolean("interest", false);
            groupsFragment.setArguments(groupsFragmentArgs);
            fragmentManager.beginTransaction().add(R.id.content, groupsFragment, "GroupsFragment").commit();
        } else {
            groupsFragment = (GroupsFragment)groupsFragmentInList;
        }


        // Runs after groupsFragment is set on both paths, so the hook can use it.
        onViewsBound();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
