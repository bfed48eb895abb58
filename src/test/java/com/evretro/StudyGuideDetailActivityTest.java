/*
 * Checks the path from LinkRouter.openStudyGuideDetail to the guide's web view. A bare Activity
 * serves as the caller, and the intent it started builds StudyGuideDetailActivity. The web view
 * must last have loaded the guide page whose path ends with the id 7 passed to the router.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.evretro.util.LinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A study guide opened through the link router: its page is loaded in the guide's web view.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyGuideDetailActivityTest {

    @Test
    public void opensTheGuidePage() throws Exception {
        Screens.server();
        // A plain Activity is enough as the caller, since only the intent it starts is used.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LinkRouter.openStudyGuideDetail(from, 7L, null);
        Intent intent = Screens.started(from);
        StudyGuideDetailActivity screen = Robolectric.buildActivity(StudyGuideDetailActivity.class, intent).setup().get();
        Screens.idleUntil(() -> screen.findViewById(R.id.study_guide_web) != null);
        WebView web = screen.findViewById(R.id.study_guide_web);
        assertEquals("https://app.host.example/studyGuide/7", shadowOf(web).getLastLoadedUrl());
    }
}
