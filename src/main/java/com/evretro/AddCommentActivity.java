package com.evretro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.ButterKnife;

/**
 * Writes a comment and hands it back to the screen that asked for it: the text as "content" and,
 * when the caller asks "withRating", the stars given as "rating". An empty text is not sent.
 */
public class AddCommentActivity extends BaseSimpleActivity {

    EditText content;
    RatingBar rating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        setTitleResource(R.string.title_add_comment);
        setHomeAsUpEnabled();
        content = ButterKnife.findById(this, R.id.add_comment_content);
        rating = ButterKnife.findById(this, R.id.add_comment_rating);
        rating.setVisibility(getIntent().getBooleanExtra("withRating", false) ? View.VISIBLE : View.GONE);
        ButterKnife.findById(this, R.id.add_comment_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    void submit() {
        String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            content.setError(getString(R.string.error_msg_add_comment_empty));
            return;
        }
        Intent result = new Intent();
        result.putExtra("content", text);
        if (rating.getVisibility() == View.VISIBLE) result.putExtra("rating", rating.getRating());
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public String getPageName() {
        return "page_add_comment";
    }
}
