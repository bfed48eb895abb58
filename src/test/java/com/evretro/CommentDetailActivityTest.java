/*
 * Sets up an article with one comment through the stub server's article store, signs in a second
 * account, and opens the comment detail screen built from the comment and the article kind. Once
 * the screen shows "0 replies", the test taps reply, types in the dialog that opens and submits,
 * then waits until the reply's text is shown.
 */
package com.evretro;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.evretro.entity.json.BaseCommentJson;
import com.evretro.entity.json.EntityKind;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A comment on an article with its replies: a reply typed in the reply input joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {

    @Test
    public void replyJoinsTheArticleCommentsReplies() throws Exception {
        StubServer server = GroupScreens.server();
        server.accounts.signUp("13800007521", "secret");
        long writer = server.accounts.uid("13800007521");
        // The article's author is the first account's uid; the comment below is added by that same
        // author.
        long article = server.articles.addArticle(writer, null, "Rainy days", "Games");
        BaseCommentJson comment = new BaseCommentJson();
        // The comment's id comes from the server, so the screen loads this comment's replies; its
        // content is set to the same text.
        comment.id = server.articles.comments.comment(article, writer, "More to come");
        comment.content = "More to come";
        // A second account is signed in and writes the reply.
        CourseAreaSupport.signIn(server, "13800007522");

        // The entity type travels as the kind's ordinal, not as the enum.
        Intent intent = new Intent().putExtra("comment", comment).putExtra("entityType", EntityKind.ARTICLE.ordinal());
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        // "0 replies" means the screen has loaded and the comment has no replies yet.
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(detail, "0 replies"));
        detail.findViewById(R.id.comment_detail_reply).performClick();
        // The reply input opens as a dialog; the latest dialog is that one.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.course_detail_comment_input)).setText("Thanks");
        input.findViewById(R.id.course_detail_comment_submit).performClick();
        // The reply has joined once its text appears on the screen.
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(detail, "Thanks"));
    }
}
