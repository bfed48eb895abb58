/*
 * Loads images, videos or both from the external MediaStore on a background thread and groups them
 * into buckets. loadBuckets queries each table, merges the rows and sorts them newest first by
 * date taken. It then builds an optional all-items bucket, an optional images-only bucket, and one
 * bucket per MediaStore bucket id in first-seen order. The result is cached in buckets and handed
 * to the client through publishBuckets. onStartLoading redelivers the cache and reloads after a
 * content change or when nothing is cached; one content observer watches both tables until onReset
 * or onAbandon removes it.
 */
package org.almenix.gallery.content;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v4.util.LongSparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.almenix.gallery.bean.MediaStoreBucketData;
import org.almenix.gallery.bean.MediaStoreData;

public class MediaStoreDataLoader extends AsyncTaskLoader<ArrayList<MediaStoreBucketData>> {
    /**
     * Holds the last result published while started; a reset clears it so the next start reloads.
     */
    private ArrayList<MediaStoreBucketData> buckets;
    /**
     * Guards against registering the observer twice, since onStartLoading runs on every start.
     */
    private boolean registered = false;
    /**
     * A ForceLoadContentObserver calls onContentChanged. That forces a reload while the loader is
     * started, or flags the change for takeContentChanged on the next start.
     */
    private final Loader<ArrayList<MediaStoreBucketData>>.ForceLoadContentObserver observer = new ForceLoadContentObserver();
    private final MediaType mediaType;
    /**
     * When null, no all-items bucket is built.
     */
    private final String topBucketName;
    private final String imagesBucketName;

    private static final String[] imageProjection = {
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.TITLE,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.DATE_MODIFIED,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.LATITUDE,
            MediaStore.Images.ImageColumns.LONGITUDE,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.SIZE,
            MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
    };

    /**
     * Orientation is selected as a constant 0, so video rows carry the same column as image rows.
     */
    private static final String[] videoProjection = {
            MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.MIME_TYPE,
            MediaStore.Video.VideoColumns.WIDTH,
            MediaStore.Video.VideoColumns.HEIGHT,
            MediaStore.Video.VideoColumns.BUCKET_ID,
            MediaStore.Video.VideoColumns.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.TITLE,
            MediaStore.Video.VideoColumns.DATE_ADDED,
            MediaStore.Video.VideoColumns.DATE_MODIFIED,
            MediaStore.Video.VideoColumns.DATE_TAKEN,
            MediaStore.Video.VideoColumns.LATITUDE,
            MediaStore.Video.VideoColumns.LONGITUDE,
            MediaStore.Video.VideoColumns.MIME_TYPE,
            MediaStore.Video.VideoColumns.SIZE,
            "0 AS " + MediaStore.Video.VideoColumns.ORIENTATION,
            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Video.VideoColumns.DURATION,
    };

    @Override
    public void deliverResult(ArrayList<MediaStoreBucketData> result) {
        publishBuckets(result);
    }

    @Override
    public ArrayList<MediaStoreBucketData> loadInBackground() {
        return loadBuckets();
    }

    public enum MediaType {
        ALL, VIDEO, IMAGE
    }

    public MediaStoreDataLoader(Context context, MediaType mediaType, String topBucketName, String imagesBucketName) {
        super(context);
        this.mediaType = mediaType;
        this.topBucketName = topBucketName;
        this.imagesBucketName = imagesBucketName;
    }

    /**
     * Drops the result once the loader is reset. While stopped, the result is neither cached nor
     * delivered; while started, it becomes the cache before going to the client.
     */
    public void publishBuckets(ArrayList<MediaStoreBucketData> result) {
        if (isReset()) {
            return;
        }

        if (isStarted()) {
            buckets = result;
            super.deliverResult(result);
        }
    }

    @Override
    protected void onStartLoading() {
        // Hands back the cached list first so the client sees data at once, even if a reload
        // follows.
        if (buckets != null) {
            publishBuckets(buckets);
        }

        // Reloads when the observer flagged a change while stopped, or when nothing has been
        // loaded yet.
        if (takeContentChanged() || buckets == null) {
            forceLoad();
        }

        registerObservers();
    }

    @Override
    protected void onStopLoading() {
        // Cancels an in-flight load but keeps the cache and the observer, so a restart can
        // redeliver at once.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();

        onStopLoading();

        // Dropping the cache makes the next onStartLoading force a fresh load.
        buckets = null;

        unregisterObservers();
    }

    @Override
    protected void onAbandon() {
        super.onAbandon();

        unregisterObservers();
    }

    public ArrayList<MediaStoreBucketData> loadBuckets() {
        List<MediaStoreData> items = new ArrayList<>();

        // A null mediaType is treated like IMAGE.
        if (mediaType == null ||
                mediaType == MediaType.IMAGE ||
                mediaType == MediaType.ALL) {
            List<MediaStoreData> images = queryImages();
            items.addAll(images);
        }

        if (mediaType == MediaType.VIDEO ||
                mediaType == MediaType.ALL) {
            List<MediaStoreData> videos = queryVideos();
            items.addAll(videos);
        }

        // Sorts descending on dateTaken by comparing o2 to o1. An item taken at 2000 comes before
        // one taken at 1000, so images and videos interleave by time.
        Collections.sort(items, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByDateTaken((MediaStoreData) o1, (MediaStoreData) o2);
            }

            public int compareByDateTaken(MediaStoreData o1, MediaStoreData o2) {
                return Long.valueOf(o2.dateTaken).compareTo(o1.dateTaken);
            }
        });

        ArrayList<MediaStoreBucketData> buckets = new ArrayList<>();

        // This bucket has id -1 and receives every item, so it lists all the merged media in
        // sorted order.
        MediaStoreBucketData topBucket = null;
        if (topBucketName != null) {
            topBucket = new MediaStoreBucketData();
            topBucket.bucketId = -1;
            topBucket.bucketName = topBucketName;
            buckets.add(topBucket);
        }

        MediaStoreBucketData imageBucket = null;
        // Built only for ALL with a name given; it has id -2 and allMedia set, and below it
        // collects only image items.
        if (mediaType == MediaType.ALL && imagesBucketName != null) {
            imageBucket = new MediaStoreBucketData();
            imageBucket.bucketId = -2;
            imageBucket.bucketName = imagesBucketName;
            imageBucket.allMedia = true;
            buckets.add(imageBucket);
        }

        // Maps a MediaStore bucket id to its position in buckets, which comes after any extra
        // buckets. With both extra buckets present, the first real bucket gets index 2.
        LongSparseArray<Integer> bucketIdToIndex = new LongSparseArray<>();
        for (MediaStoreData item : items) {
            if (topBucket != null) {
                topBucket.items.add(item);
            }

            if(imageBucket != null && item.image) {
                imageBucket.items.add(item);
            }

            // -1 is the default for an id not yet seen. A new bucket takes its name from the first
            // item met in sorted order, which is its newest item.
            int bucketIndex = bucketIdToIndex.get(item.bucketId, -1);
            MediaStoreBucketData bucket;
            if (bucketIndex == -1) {
                bucket = new MediaStoreBucketData();
                bucket.bucketId = item.bucketId;
                bucket.bucketName = item.bucketName;
                buckets.add(bucket);
                bucketIndex = buckets.size() - 1;
                bucketIdToIndex.put(item.bucketId, bucketIndex);
            } else {
                bucket = buckets.get(bucketIndex);
            }

            // Each item lands in exactly one per-id bucket, plus the extra buckets it qualifies
            // for. Because items are already sorted, each bucket's list stays newest first.
            bucket.items.add(item);
        }

        return buckets;
    }

    private List<MediaStoreData> queryImages() {
        return queryMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, MediaStore.Images.ImageColumns.DATE_TAKEN, true);
    }

    private List<MediaStoreData> queryVideos() {
        return queryMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, MediaStore.Video.VideoColumns.DATE_TAKEN, false);
    }

    private List<MediaStoreData> queryMedia(Uri uri, String[] projection, String sortOrder, boolean image) {
        List<MediaStoreData> items = new ArrayList<>();
        ContentResolver cr = getContext().getContentResolver();
        // Sorts by the given column descending; loadBuckets re-sorts the merged list anyway.
        Cursor cursor = cr.query(uri, projection, null, null, sortOrder + " DESC");
        if (cursor != null) {
            try {
                // Column indexes are looked up by name. Any column missing from this cursor gives
                // -1, which the helpers below turn into 0 or null.
                int idColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
                int bucketNameColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                int titleColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.TITLE);
                int displayNameColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
                int dataColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                int dateModifiedColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED);
                int dateTakenColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
                int dateAddedColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED);
                int sizeColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);
                int mineTypeColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE);
                int widthColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH);
                int heightColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT);
                int latitudeColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.LATITUDE);
                int longitudeColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.LONGITUDE);
                int orientationColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
                int durationColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
                while (cursor.moveToNext()) {
                    MediaStoreData data = new MediaStoreData();
                    data.mediaId = getLongOrZero(cursor, idColumn);
                    data.bucketId = getLongOrZero(cursor, bucketIdColumn);
                    data.bucketName = getStringOrNull(cursor, bucketNameColumn);
                    data.title = getStringOrNull(cursor, titleColumn);
                    data.displayName = getStringOrNull(cursor, displayNameColumn);
                    data.path = getStringOrNull(cursor, dataColumn);
                    data.dateModified = getLongOrZero(cursor, dateModifiedColumn);
                    data.dateTaken = getLongOrZero(cursor, dateTakenColumn);
                    data.dateAdded = getLongOrZero(cursor, dateAddedColumn);
                    data.size = getLongOrZero(cursor, sizeColumn);
                    data.mimeType = getStringOrNull(cursor, mineTypeColumn);
                    data.width = getIntOrZero(cursor, widthColumn);
                    data.height = getIntOrZero(cursor, heightColumn);
                    data.latitude = getDoubleOrZero(cursor, latitudeColumn);
                    data.longitude = getDoubleOrZero(cursor, longitudeColumn);
                    data.orientation = getIntOrZero(cursor, orientationColumn);
                    data.image = image;
                    // Builds the item URI by appending the row id to the table URI; for example,
                    // id 42 is appended as the last path segment.
                    data.uri = Uri.withAppendedPath(uri, data.mediaId + "");
                    data.duration = getLongOrZero(cursor, durationColumn);
                    items.add(data);
                }
            } finally {
                // Closing in finally releases the cursor even if a read throws.
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Every helper below follows the same rule: a negative index means the column was not in the
     * cursor, so it returns the default.
     */
    private int getIntOrZero(Cursor cursor, int columnIndex) {
        return columnIndex < 0 ? 0 : cursor.getInt(columnIndex);
    }

    private long getLongOrZero(Cursor cursor, int columnIndex) {
        return columnIndex < 0 ? 0 : cursor.getLong(columnIndex);
    }

    private String getStringOrNull(Cursor cursor, int columnIndex) {
        return columnIndex < 0 ? null : cursor.getString(columnIndex);
    }

    private double getDoubleOrZero(Cursor cursor, int columnIndex) {
        return columnIndex < 0 ? 0 : cursor.getDouble(columnIndex);
    }

    private void registerObservers() {
        if (registered) {
            return;
        }

        ContentResolver cr = getContext().getContentResolver();
        // With notifyForDescendants set to false, only notifications on these exact table URIs
        // reach the observer.
        cr.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, observer);
        cr.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false, observer);

        registered = true;
    }

    private void unregisterObservers() {
        if (!registered) {
            return;
        }

        // The flag is cleared before unregistering. One unregisterContentObserver call removes the
        // observer from both URIs.
        registered = false;

        ContentResolver cr = getContext().getContentResolver();
        cr.unregisterContentObserver(observer);
    }
}
