/*
 * Creates a new group or edits an existing one, depending on whether the intent carries a "group"
 * extra, and sets the title and content fragment to match.
 */
package com.evretro;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evretro.db.model.group.PhotoRecord;
import com.evretro.fragment.GroupCreateFragment;
import com.evretro.fragment.GroupEditFragment;

/**
 * Creates a group, or edits the one passed as "group".
 */
public class GroupFormActivity extends BaseSimpleActivity {

    @Override
    public String getPageName() {
        return "page_group_form";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_container);
        setHomeAsUpEnabled();
        PhotoRecord group = getIntent().getParcelableExtra("group");
        setTitleResource(group == null ? R.string.title_group_create : R.string.title_group_edit);
        // Only the first creation adds a fragment. After recreation, the fragment manager restores
        // the one added before.
        if (savedInstanceState == null) {
            Fragment fragment;
            if (group == null) {
                fragment = new GroupCreateFragment();
            } else {
                fragment = new GroupEditFragment();
                // The edit fragment gets all of the intent's extras, "group" among them. The
                // create fragment gets no arguments.
                fragment.setArguments(getIntent().getExtras());
            }
            fragmentManager.beginTransaction().add(R.id.content, fragment).commit();
        }
    }
}
