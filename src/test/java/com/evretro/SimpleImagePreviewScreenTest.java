/*
 * Covers SimpleImagePreviewActivity's page indicator and its save button. The first test passes
 * three URLs, marks the second as current, and expects the indicator to read position over count
 * and to follow the pager. The second test passes one local file, grants the storage permission,
 * and expects a copy under external storage once the save shows its toast.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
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

    @Test
    public void savedImageIsCopiedToTheGallery() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sunset.png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // Writing to external storage needs this permission, so it is granted before the activity
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent()
                .putStringArrayListExtra(SimpleImagePreviewActivity.urlsExtra, new ArrayList<>(Arrays.asList(image.getPath())));
        SimpleImagePreviewActivity activity = Robolectric.buildActivity(SimpleImagePreviewActivity.class, intent).setup().get();
        activity.findViewById(R.id.simple_image_preview_save).performClick();
        // The toast marks the end of the save; only its presence is awaited, and its text is not
        // checked.
        Screens.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The copy keeps the source file name under evretro/image in external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "evretro/image/sunset.png").isFile());
    }
}
