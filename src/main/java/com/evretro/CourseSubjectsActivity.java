/*
 * Hosts CourseSubjectListFragment in the content frame and hands it the header's title view, where
 * it can show the total.
 */
package com.evretro;

import android.os.Bundle;
import android.widget.TextView;

import com.evretro.fragment.CourseSubjectListFragment;

/**
 * All course subjects in a grid, under a header that shows their total.
 */
public class CourseSubjectsActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_subjects);
        setHomeAsUpEnabled();
        // The fragment is looked up by its tag so that recreation does not add a second copy.
        CourseSubjectListFragment content = (CourseSubjectListFragment) fragmentManager.findFragmentByTag("content");
        if (content == null) {
            content = new CourseSubjectListFragment();
            fragmentManager.beginTransaction().add(R.id.content, content, "content").commit();
        }
        // Runs on every creation, including when the fragment was restored, because the activity's
        // header view is new each time.
        content.setHeaderTitleView((TextView) findViewById(R.id.course_subjects_header_title));
    }

    @Override
    public String getPageName() {
        return "page_course_subjects";
    }
}
