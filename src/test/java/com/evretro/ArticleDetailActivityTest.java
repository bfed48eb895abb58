/*
 * Opens an article through LinkRouter the way a link would, then clicks its favourite menu action.
 * Signed in, the toast must confirm the favourite, and the article must then appear both in the
 * followed-articles screen and on the favourites page. Signed out, the same action must start
 * LoginProxyActivity.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evretro.model.ManagerProvider;
import com.evretro.stub.StubServer;
import com.evretro.util.LinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * An article opened by its link becomes a favourite, which the user's followed articles and
 * favourites then list; signed out, the favourite action opens the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    /**
     * Routes through LinkRouter from a built MainActivity, then builds the detail screen from the
     * intent that call recorded.
     */
    private static ArticleDetailActivity open(long articleId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinkRouter.openArticleDetail(main, articleId, null);
        return Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void favouriteIsListedInFollowedArticles() throws Exception {
        StubServer server = GroupScreens.server();
        // The article's author is its own account, separate from the reader who adds the
        // favourite.
        server.accounts.signUp("13800007501", "secret");
        long article = server.articles.addArticle(server.accounts.uid("13800007501"), null, "Puddle games", "Jump");
        // The reader signs in, so the favourite is stored for them.
        CourseAreaSupport.signIn(server, "13800007502");

        ArticleDetailActivity detail = open(article);
        shadowOf(detail).clickMenuItem(R.id.action_article_detail_favourite);
        // The favourite is confirmed only by this toast text, so the test polls for it.
        GroupScreens.idleUntil(() -> "Added to favourites".equals(ShadowToast.getTextOfLatestToast()));

        // Type 1 opens the followed articles, and dataType 0 below opens the favourites page.
        MineArticleActivity followed = CourseAreaSupport.open(MineArticleActivity.class, new Intent().putExtra("type", 1));
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(followed, "Puddle games"));
        MineDataActivity favourites = CourseAreaSupport.open(MineDataActivity.class, new Intent().putExtra("dataType", 0));
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(favourites, "Puddle games"));
    }

    @Test
    public void signedOutFavouriteOpensSignIn() throws Exception {
        StubServer server = GroupScreens.server();
        server.accounts.signUp("13800007503", "secret");
        long article = server.articles.addArticle(server.accounts.uid("13800007503"), null, "Mud pies", "Bake");
        // Logging out first makes the favourite action need a sign-in.
        ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getUserManager().logout();

        ArticleDetailActivity detail = open(article);
        shadowOf(detail).clickMenuItem(R.id.action_article_detail_favourite);
        // With no user, the action starts the sign-in screen and nothing else is checked.
        assertEquals(LoginProxyActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
