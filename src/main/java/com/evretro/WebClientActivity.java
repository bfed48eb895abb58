/*
 * Any caller can open a page by putting a URL in the intent's data, and openQuestionnaire builds
 * such an intent from an id. onCreate closes the screen when there is no data string. Otherwise it
 * adds one SimpleWebFragment built by SimpleWebFragmentBuilder from that URL.
 */
package com.evretro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.evretro.fragment.SimpleWebFragment;
import com.evretro.fragment.SimpleWebFragmentBuilder;

/**
 * Shows the web page of the intent's data URL in a SimpleWebFragment, with the app's JS bridge.
 */
public class WebClientActivity extends BaseSimpleActivity {

    /**
     * Opens the questionnaire page with the given id.
     */
    public static void openQuestionnaire(Context context, Long questionnaireId) {
        // Returns without doing anything when there is no context or no id, so callers need no
        // checks of their own.
        if (context == null || questionnaireId == null) return;
        Intent intent = new Intent(context, WebClientActivity.class);
        // The id is appended as the last path segment of the questionnaire address.
        intent.setData(Uri.parse("https://m.app.example/questionnaire/" + questionnaireId));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getDataString();
        // Without a page there is nothing to show.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_web_client);
        setHomeAsUpEnabled();
        // The tag lookup prevents a second fragment from being added when the activity is
        // recreated and the manager has already restored the first one.
        if (getSupportFragmentManager().findFragmentByTag(SimpleWebFragment.class.getName()) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, SimpleWebFragmentBuilder.newInstance(url), SimpleWebFragment.class.getName())
                    .commit();
        }
    }

    @Override
    public String getPageName() {
        return "page_web_client";
    }
}
