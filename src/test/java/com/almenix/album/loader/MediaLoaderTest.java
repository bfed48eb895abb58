/*
 * Runs MediaLoader against a fake MediaStore provider registered under the media authority. Each
 * test fills the static ROWS map with image and video rows. The provider answers a query by
 * turning the rows for the table named in the URI into a cursor of the requested columns. row()
 * creates a real file only for rows marked as existing, which lets the tests show that rows
 * without a file are left out. The assertions then check the synthetic folders at the top and the
 * bucket folders, sorted by their newest item.
 */
package com.almenix.album.loader;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.almenix.album.model.MediaFolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MediaLoaderTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Media rows by table ("images" or "video"), each a map of column to value. */
    static final Map<String, List<Map<String, Object>>> ROWS = new HashMap<>();

    /**
     * Robolectric creates this provider itself, which is why it reads the static ROWS map; each
     * test sets both keys before loading.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The second path segment of the MediaStore URIs names the table, images or video.
            List<Map<String, Object>> rows = ROWS.get(uri.getPathSegments().get(1));
            for (Map<String, Object> row : rows) {
                Object[] values = new Object[projection.length];
                // Columns missing from a row come back null; selection and sort are ignored, so
                // any ordering in the results comes from MediaLoader.
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) { return null; }

        @Override
        public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override
        public int delete(Uri uri, String s, String[] a) { return 0; }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Map<String, Object> row(long id, long bucket, String bucketName, long taken, boolean exists) throws Exception {
        File file = new File(dir.getRoot(), "m" + id);
        // Only existing rows get a file on disk; DATA points at the path either way.
        if (exists) file.createNewFile();
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.MediaColumns._ID, id);
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.Images.Media.BUCKET_ID, bucket);
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucketName);
        row.put(MediaStore.Images.Media.DATE_TAKEN, taken);
        return row;
    }

    private ArrayList<MediaFolder> load(MediaLoader.MediaType type, boolean group) {
        // Registered on every load, so each call gets a fresh provider instance.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        return new MediaLoader(RuntimeEnvironment.getApplication(), type, "All", "Photos", null, group).loadMediaGroups();
    }

    @Test
    public void groupsMediaIntoBucketsNewestFirst() throws Exception {
        List<Map<String, Object>> images = new ArrayList<>();
        images.add(row(1, 10, "Camera", 100, true));
        images.add(row(2, 20, "Screenshots", 300, true));
        images.add(row(3, 10, "Camera", 200, true));
        // Newest item overall, but its file is missing, so it appears in no folder.
        images.add(row(4, 10, "Camera", 400, false));
        List<Map<String, Object>> videos = new ArrayList<>();
        videos.add(row(5, 10, "Camera", 250, true));
        ROWS.put("images", images);
        ROWS.put("video", videos);

        ArrayList<MediaFolder> folders = load(MediaLoader.MediaType.ALL, true);

        // Two synthetic folders plus the Screenshots and Camera buckets.
        assertEquals(4, folders.size());
        assertEquals(Long.MAX_VALUE, folders.get(0).id);
        // All four existing items: images 1–3 and video 5.
        assertEquals(4, folders.get(0).medias.size());
        assertEquals(Long.MAX_VALUE - 1, folders.get(1).id);
        // bucket folders follow in the order of their newest item: Screenshots (300), Camera (250)
        assertEquals("Screenshots", folders.get(2).name);
        assertEquals(20, folders.get(2).id);
        assertEquals("Camera", folders.get(3).name);
        assertEquals(3, folders.get(3).medias.size());
        // Camera holds 5 (250), 3 (200) and 1 (100), newest first.
        assertEquals(5, folders.get(3).medias.get(0).id);
        assertEquals(1, folders.get(3).medias.get(2).id);
    }

    @Test
    public void imagesOnlyWithoutGroupingFillsOnlyTheAllFolder() throws Exception {
        List<Map<String, Object>> images = new ArrayList<>();
        images.add(row(1, 10, "Camera", 100, true));
        images.add(row(2, 20, "Screenshots", 300, true));
        ROWS.put("images", images);
        ROWS.put("video", new ArrayList<Map<String, Object>>());

        ArrayList<MediaFolder> folders = load(MediaLoader.MediaType.IMAGE, false);

        assertEquals(1, folders.size());
        // Item 2, taken at 300, comes before item 1 at 100.
        assertEquals(2, folders.get(0).medias.get(0).id);
    }
}
