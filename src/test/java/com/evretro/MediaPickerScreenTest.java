/*
 * Drives the media picker under Robolectric against fake providers registered at the media store's
 * authority, so its queries return rows built from files written into the cache directory.
 * OnePhoto answers every URI containing "images" with one row, and TwoPhotos adds a second row
 * after it; both read static paths that each test must set before the picker queries. Each test
 * writes the files, sets the paths, registers the provider and builds the picker. It then waits
 * until the grid's adapter holds the expected count and lays the grid out so view holders exist.
 * Last, it ticks checkboxes, taps the done menu item and reads the "selectedMedias" list from the
 * result intent.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.almenix.album.MediaSelectActivity;
import com.almenix.album.adapter.holder.MediaViewHolder;
import com.almenix.album.model.MediaFilterType;
import com.almenix.album.model.MediaItem;
import com.almenix.album.model.MediaSelectConfig;
import com.evretro.entity.json.album.AlbumJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The media picker, as adding photos to an album opens it, over the device's media store. */
@RunWith(RobolectricTestRunner.class)
public class MediaPickerScreenTest {

    /** The device's media store with one photo. */
    public static class OnePhoto extends ContentProvider {
        /**
         * Read on every query rather than at creation, so a test may set it any time before the
         * picker loads its grid.
         */
        static String path;

        @Override
        public boolean onCreate() {
            // Returning true reports a successful load; the provider keeps no other state to
            // prepare.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The columns are exactly the caller's projection, so every column the picker asks for
            // exists, and all but _ID and DATA stay null; a URI without "images" gets an empty
            // cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            // This is a substring test on the whole URI string, so any images URI (external or
            // internal volume) gets the photo, with id 1.
            if (uri.toString().contains("images")) addPhoto(cursor, projection, 1L, path);
            return cursor;
        }

        /**
         * Fills only the _ID and DATA positions; for example, a projection {_id, _data, mime_type}
         * with id 2 gives the row {2, data, null}. The projection must not be null, since its
         * length sizes the row.
         */
        static void addPhoto(MatrixCursor cursor, String[] projection, long id, String data) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                if (projection[i].equals(MediaStore.MediaColumns._ID)) row[i] = id;
                if (projection[i].equals(MediaStore.MediaColumns.DATA)) row[i] = data;
            }
            cursor.addRow(row);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Write calls change nothing: insert gives no URI, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's media store with a second photo. */
    public static class TwoPhotos extends OnePhoto {
        /**
         * The second photo's path, read on each query like path.
         */
        static String second;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cast holds because OnePhoto.query always builds a MatrixCursor, so the first
            // photo's row comes before this one, with id 2.
            MatrixCursor cursor = (MatrixCursor) super.query(uri, projection, selection, args, sortOrder);
            if (uri.toString().contains("images")) addPhoto(cursor, projection, 2L, second);
            return cursor;
        }
    }

    @Test
    public void aFirstPickedPhotoLeavesTheOtherPhotosPickable() throws Exception {
        // Both files get one byte each, so each path names an existing, non-empty file.
        File beach = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.jpg");
        File dunes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dunes.jpg");
        Files.write(beach.toPath(), new byte[]{1});
        Files.write(dunes.toPath(), new byte[]{2});
        TwoPhotos.path = beach.getAbsolutePath();
        TwoPhotos.second = dunes.getAbsolutePath();
        // Registers TwoPhotos under MediaStore.AUTHORITY, so content resolver queries on media
        // store URIs reach it.
        Robolectric.setupContentProvider(TwoPhotos.class, MediaStore.AUTHORITY);
        // as the chat's album item opens it: up to 9 photos, or videos, as the first pick decides
        MediaSelectConfig config = new MediaSelectConfig();
        config.setMaxSelect(9);
        config.setMultiSelect(true);
        config.setMinSelect(1);
        config.setMediaType(MediaFilterType.FIRST_SEL_DEPENDS);
        // The config travels as the "mediaSelectConfig" extra, the key the picker reads it from.
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class,
                new Intent().putExtra("mediaSelectConfig", config)).setup().get();
        RecyclerView grid = picker.findViewById(R.id.hs_al_media_select_grid);
        // The grid fills asynchronously; waiting for exactly two items means both provider rows
        // are in.
        GroupScreens.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // An unspecified measure followed by a 480x800 layout makes the grid bind its holders;
        // without it, findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        ((MediaViewHolder) grid.findViewHolderForAdapterPosition(0)).checkBox.performClick();
        // Laid out again after the click so the holders rebind and show the state the first pick
        // caused.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        MediaViewHolder other = (MediaViewHolder) grid.findViewHolderForAdapterPosition(1);
        // Under FIRST_SEL_DEPENDS, a first photo must leave the other photo's checkbox enabled.
        assertTrue(other.checkBox.isEnabled());
        other.checkBox.performClick();
        shadowOf(picker).clickMenuItem(R.id.hs_al_action_done);
        List<MediaItem> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selectedMedias");
        // Both ticks come back, so the second pick was taken as well as shown enabled.
        assertEquals(2, picked.size());
    }

    @Test
    public void pickerReturnsTheCheckedPhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.jpg");
        Files.write(photo.toPath(), new byte[]{1});
        OnePhoto.path = photo.getAbsolutePath();
        Robolectric.setupContentProvider(OnePhoto.class, MediaStore.AUTHORITY);
        AlbumJson album = new AlbumJson();
        album.entityId = "1";
        // The album screen, given an album with entityId "1", starts the picker itself.
        AlbumAddActivity add = Robolectric.buildActivity(AlbumAddActivity.class, new Intent().putExtra("album", album)).setup().get();
        // The picker is built from the exact intent the album screen started for a result, so the
        // config under test is the one that screen sends.
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class,
                shadowOf(add).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.hs_al_media_select_grid);
        GroupScreens.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        ((MediaViewHolder) grid.findViewHolderForAdapterPosition(0)).checkBox.performClick();
        shadowOf(picker).clickMenuItem(R.id.hs_al_action_done);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<MediaItem> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selectedMedias");
        // The DATA column's path comes back unchanged as the picked item's path.
        assertEquals(photo.getAbsolutePath(), picked.get(0).path);
    }
}
