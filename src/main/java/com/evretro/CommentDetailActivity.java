/*
 * Hosts CommentRepliesFragment for one comment and passes the reply bar's taps to it. The intent
 * extras become the fragment's arguments unchanged.
 */
package com.evretro;

import android.os.Bundle;
import android.view.View;
import android.support.v4.app.Fragment;

import com.evretro.fragment.CommentRepliesFragment;

/**
 * One comment with its replies; the "comment" and "entityType" extras go on to
 * CommentRepliesFragment as its arguments.
 */
public class CommentDetailActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish alone does not stop onCreate, so the return is needed to skip the layout and
        // fragment setup.
        if (!getIntent().hasExtra("comment")) {
            finish();
            return;
        }
        setContentView(R.layout.activity_comment_detail);
        // A restored fragment is kept; only the first creation adds one.
        if (savedInstanceState == null) {
            Fragment fragment = new CommentRepliesFragment();
            fragment.setArguments(getIntent().getExtras());
            // Tagged with the class name, which the reply bar's click handler uses to find the
            // fragment again.
            fragmentManager.beginTransaction().add(R.id.content, fragment, CommentRepliesFragment.class.getName()).commit();
        }
        setHomeAsUpEnabled();
        // The bar under the replies opens the reply input of the comment's replies.
        findViewById(R.id.comment_detail_reply).setOnClickListener(new View.OnClickListener() {
            // The cast assumes the fragment is in place, either added above or restored by the
            // fragment manager.
            @Override
            public void onClick(View v) {
                ((CommentRepliesFragment) fragmentManager.findFragmentByTag(CommentRepliesFragment.class.getName())).showCommentPopup();
            }
        });
    }

    @Override
    public String getPageName() {
        return "page_comment_detail";
    }
}
