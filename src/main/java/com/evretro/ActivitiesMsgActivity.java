package com.evretro;

import android.os.Bundle;

import com.evretro.fragment.ActivitiesMsgFragment;

/**
 * The activity messages of the message centre.
 */
public class ActivitiesMsgActivity extends BaseSimpleActivity {

    @Override
    public String getPageName() {
        return "page_activities_msg";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_container);
        setHomeAsUpEnabled();
        // After a restore the fragment manager brings the old fragment back.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.content, new ActivitiesMsgFragment()).commit();
        }
    }
}
