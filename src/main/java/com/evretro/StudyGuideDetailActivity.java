/*
 * Checks the guide id, adds the guide fragment once, and hands it the id on every creation.
 */
package com.evretro;

import android.os.Bundle;

import com.evretro.fragment.StudyGuideFragment;

/**
 * One study guide ("studyGuideId"), shown as its web page.
 */
public class StudyGuideDetailActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long studyGuideId = getIntent().getLongExtra("studyGuideId", -1L);
        // A missing extra reads as -1, so any id not above zero closes the screen before a layout
        // is set. The return keeps the rest of onCreate from running.
        if (studyGuideId <= 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_study_guide_detail);
        setHomeAsUpEnabled();
        // The fragment is looked up by its tag so that recreation does not add a second copy.
        StudyGuideFragment content = (StudyGuideFragment) fragmentManager.findFragmentByTag("content");
        if (content == null) {
            content = new StudyGuideFragment();
            Bundle args = new Bundle();
            // Type 2 is the standalone guide, neither an activity's nor a media course's.
            args.putInt("studyGuideType", 2);
            content.setArguments(args);
            fragmentManager.beginTransaction().add(R.id.content, content, "content").commit();
        }
        // Set on the new and the restored fragment alike, so the id from this intent always
        // reaches the page.
        content.setTargetId(studyGuideId);
    }

    @Override
    public String getPageName() {
        return "page_study_guide_detail";
    }
}
