package com.evretro;

import android.content.Intent;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.BaseCommentJson;
import com.evretro.entity.json.EntityKind;
import com.evretro.entity.json.user.UserJson;
import com.evretro.model.ManagerProvider;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A comment's page, as a comment row's "more replies" opens it: the comment with the count of
 * its replies loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {

    @Test
    public void showsTheRepliesOfTheComment() throws Exception {
        StubServer server = Screens.server();
        NoteRecord author = Screens.account(server, "13900000601");
        long article = server.articles.addArticle(author.getOwnerId(), null, "Tide tables", "<p>tides</p>");
        long commentId = server.articles.comments.comment(article, author.getOwnerId(), "Great read");
        NoteRecord replier = Screens.account(server, "13900000602");
        Screens.<BaseCommentJson>await(c -> ManagerProvider.getInstance(RuntimeEnvironment.getApplication())
                .getArticleManager().postCommentReply(replier, commentId, "Agreed, thanks", c));

        BaseCommentJson comment = new BaseCommentJson();
        comment.id = commentId;
        comment.content = "Great read";
        comment.user = new UserJson();
        comment.user.id = author.getOwnerId();
        comment.user.nickName = "author";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("comment", comment).putExtra("entityType", EntityKind.ARTICLE.ordinal());
        CommentDetailActivity screen = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        Screens.shows(screen, "1 replies");
    }
}
