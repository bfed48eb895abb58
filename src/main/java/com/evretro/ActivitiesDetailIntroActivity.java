package com.evretro;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.util.TextFormatUtils;

/**
 * Intro of one package of a subject activity ("activities"), opened from the detail screen's
 * package list; "root" is the subject it belongs to and names the page.
 */
public class ActivitiesDetailIntroActivity extends BaseSimpleActivity {

    ActivitiesJson rootActivity;
    ActivitiesJson activities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities = getIntent().getParcelableExtra("activities");
        if (activities == null) {
            finish();
            return;
        }
        rootActivity = getIntent().getParcelableExtra("root");
        setContentView(R.layout.activity_activities_detail_intro);
        ((TextView) findViewById(R.id.activities_detail_intro_title)).setText(activities.title);
        ((TextView) findViewById(R.id.activities_detail_intro_info)).setText(TextFormatUtils.formatActivityInfo(this, activities));
        WebView intro = (WebView) findViewById(R.id.activities_detail_intro_content);
        if (activities.intro != null) intro.loadDataWithBaseURL(null, activities.intro, "text/html", "utf-8", null);
        setTitle(rootActivity != null ? rootActivity.title : activities.title);
        setHomeAsUpEnabled();
    }

    @Override
    public String getPageName() {
        return "page_activities_detail_intro";
    }
}
