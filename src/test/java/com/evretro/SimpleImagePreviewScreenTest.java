package com.evretro;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The simple image preview, opened on one of its images as the works and web pages open it. */
@RunWith(RobolectricTestRunner.class)
public class SimpleImagePreviewScreenTest {

    @Test
    public void previewOpensOnTheTappedImageAndCountsThePages() {
        Intent intent = new Intent()
                .putStringArrayListExtra(SimpleImagePreviewActivity.urlsExtra, new ArrayList<>(Arrays.asList("https://img/a.png", "https://img/b.png", "https://img/c.png")))
                .putExtra(SimpleImagePreviewActivity.currentUrlExtra, "https://img/b.png");
        SimpleImagePreviewActivity activity = Robolectric.buildActivity(SimpleImagePreviewActivity.class, intent).setup().get();
        TextView indicator = activity.findViewById(R.id.simple_image_preview_indicator);
        assertEquals("2/3", indicator.getText().toString());
        ((ViewPager) activity.findViewById(R.id.simple_image_preview_pager)).setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());
    }
}
