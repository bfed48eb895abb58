/*
 * Uploads a real file through ApiClient to the shared StubServer and checks that progress
 * callbacks, the success result and the stored bytes all agree. A second test writes one
 * ProgressRequestBody into two sinks and checks that the second write still carries the full
 * content. The first test depends on the looper being idled while it waits, because the listener
 * is only polled from the test thread.
 */
package com.evretro.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.support.ProgressRequestBody;
import com.evretro.entity.OssUploadResult;
import com.evretro.model.BaseManager;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * A file upload through the upload policy and the app's OkHttp client, its progress counted by
 * ProgressRequestBody.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadProgressTest {

    @Test
    public void uploadReportsProgressAndStoresTheFile() throws Exception {
        StubServer server = StubServer.shared();
        // Pointing serverHost at the stub makes the upload URL built below reach the stub server.
        BaseManager.serverHost = server.getHost();
        String token = server.accounts.signUp("13800000009", "secret");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        byte[] content = "a note of some length, to be sent in the multipart body".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), content);
        // These are one-element arrays because the anonymous listener can only capture effectively
        // final locals. Index 0 holds the bytes transferred and index 1 holds the total.
        final long[] progress = {0, 0};
        final OssUploadResult[] uploaded = {null};

        ApiClient.getInstance(RuntimeEnvironment.getApplication()).upload(token, "https://" + BaseManager.serverHost + "/file/upload/test", file.getAbsolutePath(), new TransferListener() {
            @Override
            public void onProgress(String path, long transferredLength, long totalLength) {
                progress[0] = transferredLength;
                progress[1] = totalLength;
            }

            @Override
            public void onSuccess(String path, OssUploadResult result) {
                uploaded[0] = result;
            }

            @Override
            public void onError(String path, Throwable error) {
                // Any error report becomes an AssertionError instead of being ignored.
                throw new AssertionError(error);
            }
        });
        // The loop polls at most 500 times with a 10 ms sleep each, about 5 seconds in all. It
        // idles the main looper on each pass so that callbacks posted there can run, and it stops
        // as soon as onSuccess has stored a result.
        for (int i = 0; i < 500 && uploaded[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(uploaded[0] != null && uploaded[0].etag != null);
        // The counted total covers the whole request body, so it must exceed the 55 raw file
        // bytes.
        assertTrue(progress[1] > content.length);
        // The last progress call must report completion, with transferred equal to total.
        assertEquals(progress[1], progress[0]);
        // The returned key reads the stored bytes back from the stub, proving they match the file.
        assertArrayEquals(content, server.files.file(uploaded[0].key));
    }

    @Test
    public void aBodyWrittenAgainGoesToTheNewSink() throws Exception {
        ProgressRequestBody body = new ProgressRequestBody(RequestBody.create(MediaType.parse("text/plain"), "retried"), new HashMap<>(), "note");
        Buffer first = new Buffer();
        Buffer second = new Buffer();
        body.writeTo(first);
        // This is the second write, as a retry would do. It must reach the new buffer in full
        // rather than the first one.
        body.writeTo(second);
        assertEquals("retried", second.readUtf8());
    }
}
