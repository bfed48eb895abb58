package com.evretro;

import android.os.Bundle;

import com.evretro.fragment.FamilyMemberManageFragment;

/**
 * The user's family members (FamilyMemberManageFragment), opened from the info edit screen's family
 * row: a tap edits a member, a long press deletes it.
 */
public class UserFamilyMembersActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        setTitleResource(R.string.title_family_members);
        setHomeAsUpEnabled();
        if (getSupportFragmentManager().findFragmentByTag(FamilyMemberManageFragment.class.getName()) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, new FamilyMemberManageFragment(), FamilyMemberManageFragment.class.getName()).commit();
        }
    }
}
