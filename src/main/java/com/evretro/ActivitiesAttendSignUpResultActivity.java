/*
 * Hosts the sign-up result fragment and gives it every extra of the launching intent as its
 * arguments. The fragment is added only on a fresh start; after recreation the fragment manager
 * restores the existing one, and adding another would stack a duplicate.
 */
package com.evretro;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evretro.fragment.ActivitiesAttendSignUpResultFragment;

public class ActivitiesAttendSignUpResultActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_attend_sign_up_result);
        if (savedInstanceState == null) {
            Fragment fragment = new ActivitiesAttendSignUpResultFragment();
            fragment.setArguments(getIntent().getExtras());
            fragmentManager.beginTransaction().add(R.id.content, fragment, ActivitiesAttendSignUpResultFragment.class.getName())
                    .commit();
        }
        setHomeAsUpEnabled();
    }

}
