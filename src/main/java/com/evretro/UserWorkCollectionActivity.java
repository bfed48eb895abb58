/*
 * Reads a FamilyMembersJson child from the intent, titles the screen with the child's name, and
 * hosts one WorksCollectionFragment keyed by the child's id. If the child or its id is missing,
 * the screen closes before any layout is set.
 */
package com.evretro;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.fragment.WorksCollectionFragment;

/**
 * One child's works collections, opened from the child's avatar on the user's page; the list is a
 * WorksCollectionFragment for the child's family member id.
 */
public class UserWorkCollectionActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FamilyMembersJson child = getIntent().getParcelableExtra("child");
        // The id check runs before unboxing at the putLong call below, where a null Long would
        // throw.
        if (child == null || child.id == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_user_work_collection);
        setActionBarTitle(getString(R.string.title_user_work_collection_format, child.name));
        setHomeAsUpEnabled();
        // A restored list is kept rather than added again.
        if (fragmentManager.findFragmentByTag(WorksCollectionFragment.class.getName()) == null) {
            Fragment fragment = new WorksCollectionFragment();
            Bundle args = new Bundle();
            // child.id is a boxed Long that was checked for null above, so unboxing it here cannot
            // fail.
            args.putLong("familyMemberId", child.id);
            fragment.setArguments(args);
            fragmentManager.beginTransaction().add(R.id.content, fragment, WorksCollectionFragment.class.getName()).commit();
        }
    }

    @Override
    public String getPageName() {
        return "page_user_work_collection";
    }
}
