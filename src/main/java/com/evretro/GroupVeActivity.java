/*
 * Sets up the shared group container layout with an up button and, on a fresh start, adds one
 * GroupVeFragment to R.id.content, which does all the list work.
 */
package com.evretro;

import android.os.Bundle;

import com.evretro.fragment.GroupVeFragment;

/**
 * The requests to join the current user's groups, each to be accepted or rejected.
 */
public class GroupVeActivity extends BaseSimpleActivity {

    @Override
    public String getPageName() {
        return "page_group_verifications";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_container);
        setHomeAsUpEnabled();
        // After a restore the fragment manager brings the old fragment back.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.content, new GroupVeFragment()).commit();
        }
    }
}
