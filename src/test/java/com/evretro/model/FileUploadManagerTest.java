/*
 * Robolectric test of FileUploadManager.uploadMedia against the shared stub server. Two batches of
 * life-record photos are uploaded for a child, each with its own listener, and after the second
 * batch is done the first listener must have heard exactly its own two paths. Heard records every
 * path reported done or failed and polls for a count, while photos writes small files to the cache
 * directory to upload.
 */
package com.evretro.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.almenix.album.model.MediaItem;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.OssUploadResult;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** FileUploadManager against the back end's replacement: life record uploads of a child's folder. */
@RunWith(RobolectricTestRunner.class)
public class FileUploadManagerTest {

    @Test
    public void aBatchsListenerHearsEachOfItsUploadsAndNoLaterOne() throws Exception {
        StubServer server = StubServer.shared();
        // The host is set before the manager is built so that its requests reach the stub.
        BaseManager.serverHost = server.getHost();
        NoteRecord parent = Answer.account(server, "13800000095");
        long child = server.users.addFamilyMember(parent.getUid(), "Kit", "CHILD");
        FileUploadManager manager = new FileUploadManager(RuntimeEnvironment.getApplication());
        Heard first = new Heard();
        Heard second = new Heard();
        manager.uploadMedia(parent, child, "lifeRecord", photos("kit-a.png", "kit-b.png"), null, first);
        first.await(2);
        manager.uploadMedia(parent, child, "lifeRecord", photos("kit-c.png"), null, second);
        // Awaiting the second batch gives a stray callback to the first listener time to arrive
        // before that listener's count is checked.
        second.await(1);
        assertEquals(first.paths.toString(), 2, first.paths.size());
    }

    private static List<MediaItem> photos(String... names) throws Exception {
        List<MediaItem> items = new ArrayList<>();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            // Each file holds three bytes, and the mimeType marks it as a PNG image.
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            MediaItem item = new MediaItem();
            item.path = file.getAbsolutePath();
            item.isImage = true;
            item.mimeType = "image/png";
            items.add(item);
        }
        return items;
    }

    /** The paths an upload listener heard of, done or failed. */
    private static class Heard implements FileUploadManager.UploadListener {
        final List<String> paths = new ArrayList<>();

        @Override
        public void onProgress(Long userId, Long targetId, String path, long transferredLength, long totalLength) {
        }

        @Override
        public void onSuccess(Long userId, Long targetId, String path, OssUploadResult result) {
            paths.add(path);
        }

        @Override
        public void onError(Long userId, Long targetId, String path, Throwable error) {
            paths.add(path);
        }

        /**
         * Polls up to 1000 times at 10 ms, idling the main looper each time so that posted
         * callbacks run; it stops once count paths arrive, and the assert also fails when more
         * than count arrived.
         */
        void await(int count) throws InterruptedException {
            for (int i = 0; i < 1000 && paths.size() < count; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(paths.toString(), count, paths.size());
        }
    }
}
