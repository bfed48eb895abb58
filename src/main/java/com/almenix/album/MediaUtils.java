package com.almenix.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.almenix.album.model.MediaItem;
import com.almenix.album.model.MediaSelectConfig;
import com.flurgle.camerakit.o;

import java.io.File;
import java.util.ArrayList;

/**
 * Starts the media picker and the camera screen and reads their results back.
 */
public class MediaUtils {

    /**
     * Opens the picker; videoCaptureConfig may be null, which leaves the picker's camera to take
     * pictures only.
     */
    public static void startMediaSelectFromFragment(Fragment fragment, MediaSelectConfig config,
                                                    o videoCaptureConfig, String capturePhotoOutput, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), MediaSelectActivity.class);
        intent.putExtra("mediaSelectConfig", config);
        intent.putExtra("videoCaptureConfig", videoCaptureConfig);
        intent.putExtra("capturePhotoOutput", capturePhotoOutput);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The same picker opened from an activity, which then receives the result.
     */
    public static void startMediaSelectFromActivity(Activity activity, MediaSelectConfig config,
                                                    o videoCaptureConfig, String capturePhotoOutput, int requestCode) {
        Intent intent = new Intent(activity, MediaSelectActivity.class);
        intent.putExtra("mediaSelectConfig", config);
        intent.putExtra("videoCaptureConfig", videoCaptureConfig);
        intent.putExtra("capturePhotoOutput", capturePhotoOutput);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the camera for pictures and videos; recordings shorter than videoCaptureMinTime ms
     * are dropped.
     */
    public static void startCamera(Fragment fragment, o videoCaptureConfig, String capturePhotoOutput,
                                   long videoCaptureMinTime, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), CameraActivity.class);
        intent.putExtra("captureSupport", 0);
        intent.putExtra("videoCaptureConfig", videoCaptureConfig);
        intent.putExtra("capturePhotoOutput", capturePhotoOutput);
        intent.putExtra("videoCaptureMinTime", videoCaptureMinTime);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static MediaItem getCaptureResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        return data.getParcelableExtra("captureResult");
    }

    public static ArrayList<MediaItem> getSelectedMedias(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        return data.getParcelableArrayListExtra("selectedMedias");
    }

    /**
     * Describes a recorded video file, with its length in ms in duration as MediaLoader fills it.
     */
    public static MediaItem createMediaItem(Context context, File videoFile) {
        MediaItem item = new MediaItem();
        item.path = videoFile.getAbsolutePath();
        item.uri = Uri.fromFile(videoFile);
        item.size = videoFile.length();
        item.mimeType = "video/mp4"; // the camera records MP4 (FileUtils.createVideoFile)
        item.dateTaken = videoFile.lastModified();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, item.uri);
            String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            item.duration = length == null ? 0 : Long.parseLong(length);
        } catch (RuntimeException e) {
            item.duration = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return item;
    }
}
