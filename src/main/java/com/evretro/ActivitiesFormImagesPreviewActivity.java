package com.evretro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.evretro.adapter.ActivitiesFormImagePreviewAdapter;

import java.util.ArrayList;

/**
 * Pages through the images of the activity form ("urls", starting at "currentPosition"). The
 * delete action drops the current image; on leaving, the removed urls go back as "delUrls" and
 * the first remaining image as "mainUrl".
 */
public class ActivitiesFormImagesPreviewActivity extends BaseSimpleActivity {

    ViewPager pager;
    ActivitiesFormImagePreviewAdapter adapter;
    ArrayList<String> delUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        if (urls == null || urls.isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_activities_form_images_preview);
        pager = (ViewPager) findViewById(R.id.activities_form_images_preview_pager);
        adapter = new ActivitiesFormImagePreviewAdapter(new ArrayList<>(urls), getRequestManager());
        pager.setAdapter(adapter);
        pager.setCurrentItem(getIntent().getIntExtra("currentPosition", 0));
        setHomeAsUpEnabled();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ab_activities_form_images_preview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_activities_form_image_delete) {
            String removed = adapter.removeImage(pager.getCurrentItem());
            if (removed != null) delUrls.add(removed);
            // With the last image gone there is nothing left to preview.
            if (adapter.getCount() == 0) finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putStringArrayListExtra("delUrls", delUrls);
        if (adapter != null && adapter.getCount() > 0) data.putExtra("mainUrl", adapter.getImagePaths().get(0));
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    public String getPageName() {
        return "page_activities_form_images_preview";
    }
}
