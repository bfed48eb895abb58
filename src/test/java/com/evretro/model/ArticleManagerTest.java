/*
 * These Robolectric tests run ArticleManager against the shared StubServer. Each test first seeds
 * accounts, articles, comments or courses straight on the server. It then makes the manager's
 * asynchronous calls and collects every result through an Answer before checking the parsed JSON
 * fields. The follow and the reply are awaited before the steps that depend on them, so the later
 * reads see their effects.
 */
package com.evretro.model;

import static org.junit.Assert.assertEquals;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.BaseCommentJson;
import com.evretro.entity.json.SearchAllResultsJson;
import com.evretro.entity.json.article.ArticleJson;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * ArticleManager against the back end's replacement: an article followed and a comment on it
 * replied to and liked; the search of all finds a course.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleManagerTest {

    private StubServer server;
    private ArticleManager manager;

    @Before
    public void setUp() throws Exception {
        server = StubServer.shared();
        // serverHost is static, so this assignment sends the requests of every manager to the
        // stub. It also stays set for later tests in the same run.
        BaseManager.serverHost = server.getHost();
        manager = new ArticleManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void followedArticleAndRepliedComment() throws Exception {
        // Each account is created with its own phone number. The writer owns the article and its
        // first comment, and the reader acts on them.
        NoteRecord writer = Answer.account(server, "13800000051");
        NoteRecord reader = Answer.account(server, "13800000052");
        long article = server.articles.addArticle(writer.getUid(), null, "Rainy days", "Games for rainy days");
        long comment = server.articles.comments.comment(article, writer.getUid(), "More to come");

        Answer<ArticleJson> followed = new Answer<>();
        manager.followArticle(reader, article, true, followed);
        // The follow must finish before getFollowedArticles runs, or the reader's followed list
        // could still be empty when it is read.
        followed.await();
        Answer<BaseCommentJson> reply = new Answer<>();
        manager.postCommentReply(reader, comment, "Thanks", reply);
        Answer<BaseCommentJson> liked = new Answer<>();
        // reply.await() gives the id of the reply the reader just posted. The writer likes it
        // once, so the expected likeCount is 1.
        manager.likeComment(writer, reply.await().id, true, liked);
        assertEquals(Long.valueOf(1), liked.await().likeCount);

        Answer<ArticleJson> mine = new Answer<>();
        manager.getFollowedArticles(reader, 1, 10, mine);
        ArticleJson shown = mine.awaitList().get(0);
        assertEquals("Rainy days", shown.title);
        // userFollowed is judged for the account making the request, here the reader who followed
        // the article.
        assertEquals(Boolean.TRUE, shown.userFollowed);
        Answer<BaseCommentJson> replies = new Answer<>();
        manager.getCommentReplies(writer, comment, 1, 10, replies);
        List<BaseCommentJson> list = replies.awaitList();
        assertEquals("Thanks", list.get(0).content);
        // The writer reads the replies and is also the one who liked this reply, so userLiked is
        // true.
        assertEquals(Boolean.TRUE, list.get(0).userLiked);
    }

    @Test
    public void searchOfAllFindsACourse() throws Exception {
        NoteRecord teacher = Answer.account(server, "13800000053");
        server.courses.addMediaCourse(teacher.getUid(), "Origami frogs", false);

        Answer<SearchAllResultsJson> found = new Answer<>();
        manager.searchAll("Origami", teacher, found);

        SearchAllResultsJson all = found.await();
        assertEquals(Long.valueOf(1), all.courseItemsTotalCount);
        // Each entry of courseItems carries its course in entity. The cast to MediaCourseJson
        // matches the media course added above, and courseItemsTotalCount of 1 shows that no other
        // course title holds "Origami".
        assertEquals("Origami frogs", ((MediaCourseJson) all.courseItems.get(0).entity).title);
    }
}
