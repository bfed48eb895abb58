/*
 * Loads images and videos from the MediaStore on a background thread and groups them into
 * MediaFolder lists. loadInBackground queries the chosen media kinds and keeps only rows whose
 * file exists. It then merges them newest first and builds optional synthetic folders plus, if
 * enabled, one folder per bucket. The list is cached in results and handed out again on start. A
 * content observer on the image and video tables marks the content as changed, so a later load
 * queries again. onReset clears the cache and unregisters the observer.
 */
package com.almenix.album.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v4.util.LongSparseArray;

import com.almenix.album.model.MediaFolder;
import com.almenix.album.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaLoader extends AsyncTaskLoader {
    /**
     * Columns are later looked up by name, so their order here does not matter.
     */
    private static final String[] IMAGE_PROJECTION = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.LONGITUDE,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    };

    /**
     * The video table has no orientation column, so a literal 0 is selected under that name to
     * keep both projections alike; duration is added only here.
     */
    private static final String[] VIDEO_PROJECTION = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.LATITUDE,
            MediaStore.Video.Media.LONGITUDE,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.SIZE,
            "0 AS " + MediaStore.Images.Media.ORIENTATION,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DURATION
    };
    /**
     * One observer watches both tables; a change there goes through the loader's content-changed
     * handling and leads to a new load.
     */
    private final Loader<ArrayList<MediaFolder>>.ForceLoadContentObserver observer;
    /**
     * Holds the latest folder list; null means nothing is cached, and the next start must query.
     */
    private ArrayList<MediaFolder> results;
    /**
     * Limits the query to one bucket unless it is null or one of the two synthetic folder ids.
     */
    private final Long bucketId;
    /**
     * Name of the folder that collects every loaded item; null leaves that folder out.
     */
    private final String firstDirName;
    /**
     * Name of the second synthetic folder, used only with MediaType.ALL; null leaves it out.
     */
    private final String allDirName;
    private final MediaType mediaType;

    /**
     * onStartLoading calls registerObserver on every start, and this flag keeps it to one registration.
     */
    private boolean registered = false;
    /**
     * When false, only the synthetic folders are built and items are not split by bucket.
     */
    private final boolean groupByBucket;


    public MediaLoader(Context context, MediaType mediaType, String firstDirName, String allDirName, Long bucketId, boolean groupByBucket) {
        super(context);
        this.observer = new ForceLoadContentObserver();
        this.mediaType = mediaType;
        this.firstDirName = firstDirName;
        this.allDirName = allDirName;
        this.bucketId = bucketId;
        this.groupByBucket = groupByBucket;
    }

    private void registerObserver() {
        if (!registered) {
            ContentResolver resolver = getContext().getContentResolver();
            // With notifyForDescendants false, the observer fires only for changes notified on
            // these table uris themselves.
            resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, observer);
            resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false, observer);
            registered = true;
        }

    }

    private void unregisterObserver() {
        if (registered) {
            // unregisterContentObserver removes the one observer from both tables in a single
            // call.
            registered = false;
            ContentResolver resolver = getContext().getContentResolver();
            resolver.unregisterContentObserver(observer);
        }
    }

    /**
     * getColumnIndex returns -1 for an absent column, and the getters then return 0, or null for
     * strings, so one reader serves both projections.
     */
    private int getInt(final Cursor c, final int index) {
        return index < 0 ? 0 : c.getInt(index);
    }

    /**
     * Runs one MediaStore query and turns each usable row into a MediaItem whose uri is the table
     * uri with the row id appended. Any exception is logged, and the items read so far are
     * returned. The finally block closes the cursor whether the query succeeds or fails.
     */
    private List<MediaItem> queryMedia(Uri uri, String[] projection, String sortBy, boolean isImage) {
        Cursor data = null;
        List<MediaItem> list = new ArrayList<MediaItem>();
        try {

            String selection = null;
            String[] selectionArgs = null;
            // Long.MAX_VALUE and Long.MAX_VALUE - 1 are the ids of the synthetic folders, not real buckets
            if (bucketId != null && bucketId != Long.MAX_VALUE && bucketId != Long.MAX_VALUE - 1) {
                // The image bucket_id column name is also used for the video table, which has a
                // column of the same name.
                selection = MediaStore.Images.Media.BUCKET_ID + "=?";
                selectionArgs = new String[]{bucketId.toString()};
            }

            // sortBy is a column name, and DESC puts the newest rows first.
            data = getContext().getContentResolver().query(uri, projection, selection, selectionArgs, sortBy + " DESC");
            // A null cursor yields an empty list.
            if (data == null) {
                return list;
            }
            // The image column constants serve both tables, because the video projection exposes
            // the same column names.
            final int idColumnId = data.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            final int bucketColumnId = data.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
            final int bucketNameColumnId = data.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            final int titleColumnId = data.getColumnIndex(MediaStore.Images.ImageColumns.TITLE);
            final int displayNameColumnId = data.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
            final int dateModifiedColumnId = data.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED);
            final int dataTakenColumnId = data.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
            final int dataAddedColumnId = data.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED);
            final int mimeTypeColumnId = data.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE);
            final int widthColumnId = data.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH);
            final int heightColumnId = data.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT);
            final int latitudeColumnId = data.getColumnIndex(MediaStore.Images.ImageColumns.LATITUDE);
            final int longitudeColumnId = data.getColumnIndex(MediaStore.Images.ImageColumns.LONGITUDE);
            final int orientationColumnId = data.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
            final int pathColumnId = data.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            // Only the video projection has this column. For images the index is -1, so
            // duration becomes 0.
            final int durationId = data.getColumnIndex("duration");

            while (data.moveToNext()) {
                String imageLocation = getString(data, pathColumnId);

                if (imageLocation == null) {
                    // the database returned an entry without a filepath
                    continue;
                }

                final File imageFile = new File(imageLocation);

                // Only include entries whose file currently exists and is not a directory.
                if (!imageFile.exists() || imageFile.isDirectory()) {
                    continue;
                }

                final MediaItem item = new MediaItem();
                item.id = getLong(data, idColumnId);
                item.bucketId = getLong(data, bucketColumnId);
                item.bucketName = getString(data, bucketNameColumnId);
                item.title = getString(data, titleColumnId);
                item.displayName = getString(data, displayNameColumnId);
                item.path = imageLocation;
                // The larger of the stored value and the file's own timestamp is kept.
                item.dateModified = Math.max(getLong(data, dateModifiedColumnId), imageFile.lastModified());
                item.dateTaken = getLong(data, dataTakenColumnId);
                item.dateAdded = getLong(data, dataAddedColumnId);
                // The size comes from the file on disk, not from the SIZE column.
                item.size = imageFile.length();
                item.mimeType = getString(data, mimeTypeColumnId);
                item.width = getInt(data, widthColumnId);
                item.height = getInt(data, heightColumnId);
                item.latitude = getDouble(data, latitudeColumnId);
                item.longitude = getDouble(data, longitudeColumnId);
                item.orientation = getInt(data, orientationColumnId);
                item.isImage = isImage;
                // For example, id 42 gives the table uri followed by "/42".
                item.uri = Uri.withAppendedPath(uri, item.id + "");
                item.duration = getLong(data, durationId);
                list.add(item);

            }
        } catch (Exception e) {
            // A failure partway through the cursor keeps the items already added.
            com.orhanobut.logger.Logger.e(e, "");
        } finally {
            if (data != null && !data.isClosed())
                data.close();
        }
        return list;
    }

    private long getLong(Cursor cursor, int index) {
        return index < 0 ? 0 : cursor.getLong(index);
    }

    private String getString(Cursor cursor, int index) {
        return index < 0 ? null : cursor.getString(index);
    }

    private double getDouble(Cursor cursor, int index) {
        return index < 0 ? 0 : cursor.getDouble(index);
    }

    private List<MediaItem> queryImages() {
        // Images come newest first by date taken; queryVideos orders videos the same way.
        return queryMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, MediaStore.Images.Media.DATE_TAKEN, true);
    }

    private List<MediaItem> queryVideos() {
        return queryMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, MediaStore.Video.Media.DATE_TAKEN, false);
    }

    /**
     * Returns early when the loader is reset. Otherwise, if it is started, the folders are cached
     * in results before being passed on, so onStartLoading can hand them out again without a new
     * query.
     */
    public void deliverResult(ArrayList<MediaFolder> data) {
        // A reset loader drops the result entirely.
        if (isReset()) {
            return;
        }

        if (isStarted()) {
            results = data;
            super.deliverResult(data);
        }
    }

    @Override
    public void deliverResult(Object data) {
        // The loader is declared raw, so this override casts and forwards to the typed overload;
        // loadInBackground only returns the list built by loadMediaGroups.
        deliverResult((ArrayList<MediaFolder>) data);
    }

    @Override
    public Object loadInBackground() {
        return loadMediaGroups();
    }

    /**
     * Hands out cached folders at once. Calls forceLoad() when the content changed or nothing is cached. Then
     * makes sure the observer is registered.
     */
    @Override
    protected void onStartLoading() {
        if (results != null) {
            deliverResult(results);
        }
        if (takeContentChanged() || results == null) {
            forceLoad();
        }

        registerObserver();
    }

    @Override
    protected void onStopLoading() {
        // Only the running load is cancelled, and results stays, so the next start can hand it out
        // at once.
        cancelLoad();
    }

    /**
     * The cache is cleared and the observer removed after onStopLoading(). With results null, the next start
     * loads from scratch.
     */
    @Override
    protected void onReset() {
        super.onReset();

        onStopLoading();

        results = null;

        unregisterObserver();
    }

    /**
     * Runs the queries on the calling thread and replaces results with the new list before
     * returning it.
     */
    public ArrayList<MediaFolder> loadMediaGroups() {
        List<MediaItem> allItems = new ArrayList<MediaItem>();

        // A null media type loads images only, VIDEO loads only videos, and ALL loads both.
        if (mediaType == null || mediaType == MediaType.IMAGE || mediaType == MediaType.ALL) {
            List<MediaItem> images = queryImages();
            allItems.addAll(images);
        }

        if (mediaType == MediaType.VIDEO || mediaType == MediaType.ALL) {
            List<MediaItem> videos = queryVideos();
            allItems.addAll(videos);
        }

        // Each query was sorted separately, so the merged list is re-sorted descending by
        // date taken. The sort is stable, so on equal keys images stay ahead of videos.
        Collections.sort(allItems, new Comparator<MediaItem>() {
            @Override
            public int compare(MediaItem o1, MediaItem o2) {
                return Long.valueOf(o2.dateTaken).compareTo(o1.dateTaken);
            }
        });

        results = new ArrayList<MediaFolder>();
        MediaFolder firstGroup = null;
        // The all-items folder comes first and has id Long.MAX_VALUE, which queryMedia treats as
        // no bucket filter.
        if (firstDirName != null) {
            firstGroup = new MediaFolder();
            firstGroup.id = Long.MAX_VALUE;
            firstGroup.name = firstDirName;
            results.add(firstGroup);
        }

        MediaFolder allImageDir = null;
        // With MediaType.ALL, a second synthetic folder with id Long.MAX_VALUE - 1 starts checked,
        // and the loop below adds only video items to it.
        if (mediaType == MediaType.ALL && allDirName != null) {
            allImageDir = new MediaFolder();
            allImageDir.id = Long.MAX_VALUE - 1;
            allImageDir.name = allDirName;
            allImageDir.checked = true;
            results.add(allImageDir);
        }

        // Maps each bucket id to its folder's index in results. Each bucket therefore gets exactly
        // one folder, ordered by its newest item.
        LongSparseArray<Integer> folderIndices = new LongSparseArray<Integer>();


        for (MediaItem item : allItems) {
            if (firstGroup != null) {
                firstGroup.medias.add(item);
            }
            if (allImageDir != null && !item.isImage) {
                allImageDir.medias.add(item);
            }

            if (!groupByBucket)
                continue;

            // For example, items from buckets 7, 3 and 7 with only the first synthetic folder give
            // folders [first, 7, 3], and bucket 7 holds two items.
            int dirIndex = folderIndices.get(item.bucketId, -1);
            MediaFolder directory;
            if (dirIndex == -1) {
                directory = new MediaFolder();
                directory.id = item.bucketId;

                directory.name = item.bucketName;

                results.add(directory);
                // The index is taken after the add, so it points at the new folder.
                folderIndices.put(item.bucketId, results.size() - 1);
            } else {
                directory = results.get(dirIndex);
            }
            directory.medias.add(item);

        }

        return results;
    }

    /**
     * Chooses which tables loadMediaGroups queries; only ALL also enables the second synthetic
     * folder.
     */
    public enum MediaType {
        ALL,
        VIDEO,
        IMAGE
    }
}
