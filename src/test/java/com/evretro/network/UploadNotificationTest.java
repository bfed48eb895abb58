/*
 * Checks that a batch upload drives one UploadNotification that the caller then finishes by hand.
 * Two files are uploaded to the stub server through ApiClient. The upload reports its progress
 * into notification 7 and hands the results to a callback. Once the batch is done, the test
 * replaces the progress with a final message and schedules its removal, and reads the shown
 * notification through the Robolectric shadow after each step. Calls posted to the main looper run
 * only when the test idles it, so every step that waits idles the looper as well.
 */
package com.evretro.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;

import com.evretro.R;
import com.evretro.entity.OssUploadResult;
import com.evretro.model.BaseManager;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Two images uploaded through the app's client show their numbered progress in one notification,
 * which the caller's end message replaces and dismissAfter takes away.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadNotificationTest {

    @Test
    public void uploadShowsNumberedProgressThenTheEndMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = StubServer.shared();
        BaseManager.serverHost = server.getHost();
        String token = server.accounts.signUp("13800000019", "secret");
        File first = new File(app.getCacheDir(), "one.jpg");
        File second = new File(app.getCacheDir(), "two.jpg");
        // The two files have different sizes (300 and 500 bytes), so the two uploads are not
        // identical.
        Files.write(first.toPath(), new byte[300]);
        Files.write(second.toPath(), new byte[500]);
        // The id 7 passed here is the one the test later reads back with getNotification(7).
        UploadNotification notification = new UploadNotification(app, R.string.notify_text_upload_image_format, 7);
        // -1 means that no result has come yet. The callback sets it to the number of uploaded
        // files.
        final int[] uploaded = {-1};

        ApiClient.getInstance(app).upload(token, "https://" + BaseManager.serverHost + "/file/upload/comment",
                Arrays.asList(first.getAbsolutePath(), second.getAbsolutePath()), notification, new FileUploader.UploadCallback() {
                    @Override
                    public void onUploaded(List<OssUploadResult> results, Map<String, OssUploadResult> pathMapping) {
                        uploaded[0] = results.size();
                    }
                });
        // The test polls for at most 500 × 10 ms, about five seconds. Idling the main looper on
        // each pass lets the callbacks posted there run.
        for (int i = 0; i < 500 && uploaded[0] < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(7);
        assertEquals(2, uploaded[0]);
        // When the batch has finished, the progress bar has reached 100.
        assertEquals(100, shown.extras.getInt(Notification.EXTRA_PROGRESS));
        String text = shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The test accepts either numbered text, because it does not fix which image's progress
        // was shown last.
        assertTrue(text.equals("Uploading image 1") || text.equals("Uploading image 2"));

        notification.updateText("Comment sent", (PendingIntent) null);
        shown = shadowOf(manager).getNotification(7);
        assertEquals("Comment sent", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // After updateText, a progress maximum of 0 shows that the bar was removed and not just
        // left full.
        assertEquals(0, shown.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        notification.dismissAfter(3000L);
        // Advancing the looper's clock by three seconds runs the removal that dismissAfter(3000L)
        // scheduled, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertNull(shadowOf(manager).getNotification(7));
    }
}
