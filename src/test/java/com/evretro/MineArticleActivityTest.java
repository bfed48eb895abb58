/*
 * Checks that MineArticleActivity with type 0 lists an article added on the server for the
 * signed-in user, and that type 5 makes the screen finish as soon as it is set up.
 */
package com.evretro;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My articles: the ones the user wrote; a list type the screen doesn't know closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MineArticleActivityTest {

    @Test
    public void writtenArticlesAreListed() throws Exception {
        StubServer server = GroupScreens.server();
        long uid = CourseAreaSupport.signIn(server, "13800007511");
        // Added straight on the server under the uid from signIn, so the article belongs to the
        // signed-in user.
        server.articles.addArticle(uid, null, "Snow forts", "Build");

        MineArticleActivity mine = CourseAreaSupport.open(MineArticleActivity.class, new Intent().putExtra("type", 0));
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(mine, "Snow forts"));
    }

    @Test
    public void unknownListTypeClosesTheScreen() throws Exception {
        CourseAreaSupport.signIn(GroupScreens.server(), "13800007512");
        MineArticleActivity mine = Robolectric.buildActivity(MineArticleActivity.class, new Intent().putExtra("type", 5)).setup().get();
        // isFinishing right after setup means finish() was called while the screen was being
        // created.
        assertTrue(mine.isFinishing());
    }
}
