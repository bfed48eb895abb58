/*
 * Hosts the group list in R.id.content and hands it the launching intent's extras unchanged, so
 * the list reads the mode and any other extras itself.
 */
package com.evretro;

import android.os.Bundle;

import com.evretro.fragment.GroupSelectFragment;

/**
 * Picks groups of the current user; the "mode" extra goes to the list, which returns the choice as
 * this screen's result.
 */
public class GroupSelectActivity extends BaseSimpleActivity {

    @Override
    public String getPageName() {
        return "page_group_select";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_container);
        setHomeAsUpEnabled();
        if (savedInstanceState == null) {
            GroupSelectFragment fragment = new GroupSelectFragment();
            // All extras reach the fragment, not only the mode; with no extras the fragment gets
            // null arguments.
            fragment.setArguments(getIntent().getExtras());
            fragmentManager.beginTransaction().add(R.id.content, fragment).commit();
        }
    }
}
