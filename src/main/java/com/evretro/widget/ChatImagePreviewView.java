/*
 * Shows a chat image message as a zoomable full-size picture, with a width-limited thumbnail and a
 * circular progress bar on top until the full image succeeds or fails. setMessage decides where
 * the full image comes from. If a local full-size file exists it is loaded directly; otherwise the
 * remote URL is loaded, with an optional share-secret header, and a download progress listener
 * keyed by that URL feeds percentages to the bar. saveImage needs a callback, storage write
 * permission, and a prior setMessage, then runs a background task that copies the local file, or a
 * Glide download of the remote URL, into the gallery. Detaching from the window unregisters the
 * progress listener and cancels a pending save.
 */
package com.evretro.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.extra.CircularProgressBar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.support.ProgressListener;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evretro.R;
import com.evretro.network.ApiClient;
import com.evretro.util.ChatUtils;
import com.evretro.util.FileUtils;
import com.logging.core.Logger;
import com.almenix.lib.util.ToastUtil;
import com.almenix.lib.widget.ZoomImageView;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.util.concurrent.ExecutionException;

import okhttp3.HttpUrl;

public class ChatImagePreviewView extends RelativeLayout {

    /**
     * onSaveStarted fires from the save task's onPreExecute, onSaveFinished after the result toast
     * whether or not the copy worked, and onPermissionDenied when saveImage finds storage write
     * permission missing.
     */
    public static interface PreviewCallback {

        void onSaveStarted(ChatImagePreviewView preview);

        void onSaveFinished(ChatImagePreviewView preview);

        void onPermissionDenied(ChatImagePreviewView preview);

    }

    /**
     * imageView receives the full-size bitmap, while thumbView shows the thumbnail until either
     * full-image listener hides it.
     */
    ZoomImageView imageView;
    ImageView thumbView;
    CircularProgressBar progressBar;

    /**
     * The thumbnail is decoded at most this wide, keeping its original height.
     */
    int maxWidth;

    /**
     * Set only by setMessage, together with requestManager; saveImage does nothing while either is
     * still null.
     */
    EMMessage message;
    PreviewCallback callback;

    /**
     * Holds the running save so detaching can cancel it; onFileReady clears it.
     */
    AsyncTask saveTask;

    /**
     * The key under which the progress listener was registered; it stays null until a remote load
     * starts, and that null is what onDetachedFromWindow passes to removeProgressListener.
     */
    String progressUrl;

    RequestManager requestManager;

    public ChatImagePreviewView(Context context) {
        super(context);
        initViews();
    }

    public ChatImagePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChatImagePreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * An empty or null secret gives a plain GlideUrl; otherwise every request for the image
     * carries the secret in a share-secret header.
     */
    private GlideUrl buildGlideUrl(String url, String secret) {
        return TextUtils.isEmpty(secret) ? new GlideUrl(url) :
                new GlideUrl(url, new LazyHeaders.Builder().addHeader("share-secret", secret).build());
    }

    /**
     * Every constructor calls this, so all three views and maxWidth are set once construction
     * ends; attaching to this makes the inflated children part of the RelativeLayout.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_chat_image_preview, this, true);
        imageView = (ZoomImageView) findViewById(R.id.item_chat_image_preview_image);
        thumbView = (ImageView) findViewById(R.id.item_chat_image_preview_image_thumb);
        progressBar = (CircularProgressBar) findViewById(R.id.item_chat_image_preview_loading_progress);
        maxWidth = getResources().getDimensionPixelSize(R.dimen.chat_msg_image_max_width);
        progressBar.setProgressTextStyle(Color.WHITE, getResources()
                .getDimensionPixelSize(R.dimen.small_text_size));
    }

    public void setOnPhotoTapListener(ZoomImageView.OnPhotoTapListener listener) {
        if (imageView != null) {
            imageView.setOnPhotoTapListener(listener);
        }
    }

    /**
     * No progress listener is registered for a local file, so the bar is shown without percentage
     * updates until StringImageListener hides it.
     */
    private void loadLocalImage(RequestManager requestManager, String localPath) {
        progressBar.setVisibility(VISIBLE);
        requestManager.load(localPath).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new StringImageListener()).into(imageView);
    }

    /**
     * No listener is attached, so the thumbnail stays visible until the full-image load reports
     * success or failure.
     */
    private void loadThumbnail(RequestManager requestManager, String thumb) {
        requestManager.load(thumb).asBitmap().override(maxWidth, Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(thumbView);
    }

    /**
     * A URL that HttpUrl cannot parse returns early, leaving only the thumbnail and no progress
     * bar.
     */
    private void loadRemoteImage(RequestManager requestManager, EMImageMessageBody body, String remoteUrl) {
        HttpUrl hu = HttpUrl.parse(remoteUrl);
        if (hu == null) {
            return;
        }
        String secret = body.getSecret();
        ApiClient apiClient = ApiClient.getInstance(getContext());
        GlideUrl remoteGlideUrl = buildGlideUrl(remoteUrl, secret);
        // The key is the parsed and re-serialized form of the URL, not the raw string, so the
        // listener is registered under HttpUrl's canonical text.
        progressUrl = hu.toString();
        // Download progress of this url is reported to the progress bar
        apiClient.addProgressListener(progressUrl, new DownloadProgressListener());
        progressBar.setVisibility(VISIBLE);
        requestManager.load(remoteGlideUrl).asBitmap().
                diskCacheStrategy(DiskCacheStrategy.SOURCE).
                listener(new UrlImageListener()).into(imageView);
    }

    public void setCallback(PreviewCallback callback) {
        this.callback = callback;
    }

    /**
     * Checks run in order: no callback means nothing happens, not even a permission check; missing
     * permission is reported before the message is looked at, so it is reported even before
     * setMessage.
     */
    public void saveImage() {
        if (callback == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionDenied(this);
            return;
        }
        EMMessage msg = message;
        if (msg == null || requestManager == null) {
            return;
        }

        EMImageMessageBody body = (EMImageMessageBody)
                msg.getBody();
        // The secret-bearing URL is used only if the task finds no local file and has to download.
        GlideUrl remoteGlideUrl = buildGlideUrl(body.getRemoteUrl(), body.getSecret());
        // The URL is passed as the task's only parameter and read back as url[0] in saveToFile.
        saveTask = new SaveImageTask(requestManager, message).execute(new GlideUrl[]{remoteGlideUrl});
    }

    /**
     * Null arguments or a non-image message are ignored and keep the earlier message and loads.
     */
    public void setMessage(EMMessage msg, RequestManager requestManager) {
        if (requestManager == null || msg == null || msg.getType() != EMMessage.Type.IMAGE) {
            return;
        }
        message = msg;
        // The bar is hidden first; loadLocalImage and loadRemoteImage each show it again, and a
        // remote URL that fails to parse leaves it hidden.
        progressBar.setVisibility(GONE);
        this.requestManager = requestManager;
        EMImageMessageBody body = (EMImageMessageBody)
                msg.getBody();
        String remoteUrl = body.getRemoteUrl();

        Logger.debug("remotePath:" + remoteUrl);
        String thumb, localFullSizePath;
        // A sent message keeps its original file path in the body, and its thumbnail path is
        // derived from that path.
        if (msg.direct() == EMMessage.Direct.SEND) {
            localFullSizePath = body.getLocalUrl();
            thumb = ChatUtils.getLocalThumbPath(localFullSizePath);
        } else {
            // For a received message both paths are derived from URLs; with an empty thumbnail URL
            // and a non-empty remote URL, the thumbnail path comes from the remote URL instead.
            localFullSizePath = ChatUtils.getLocalImagePath(remoteUrl);
            String thumbPath = body.getThumbnailUrl();
            if (TextUtils.isEmpty(thumbPath) && !TextUtils.isEmpty(remoteUrl)) {
                thumbPath = remoteUrl;
            }
            thumb = ChatUtils.getLocalThumbPath(thumbPath);
        }
        Logger.debug("localFullSizePath:" + localFullSizePath);
        loadThumbnail(requestManager, thumb);

        // A null local path skips the file check and falls through to the remote load.
        if (localFullSizePath != null) {
            File localFullSize = new File(localFullSizePath);
            Logger.debug("file exits:" + localFullSize.exists());
            if (localFullSize.exists()) {
                loadLocalImage(requestManager, localFullSizePath);
                return;
            }
        }

        loadRemoteImage(requestManager, body, remoteUrl);

    }

    /**
     * cancel(false) does not interrupt a running download; a cancelled AsyncTask gets onCancelled
     * instead of onPostExecute, so no toast and no onSaveFinished follow.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ApiClient.getInstance(getContext()).removeProgressListener(progressUrl);
        if (saveTask != null && !saveTask.isCancelled()) {
            saveTask.cancel(false);
        }
    }

    /**
     * Only reports percentages while the download is in progress; hiding the bar at the end is
     * left to UrlImageListener.
     */
    private class DownloadProgressListener implements ProgressListener {

        /**
         * This may be called off the main thread, so the bar is changed in a post. A GONE bar is
         * reshown on the first progress update.
         */
        @Override
        public void update(long bytesRead, long length, boolean done) {
            if (progressBar == null) {
                return;
            }
            // An unknown length (zero or -1) shows no percentage.
            if (!done && length > 0) {
                // Example: 250 of 1000 bytes gives 25.
                final int progress = (int) (100 * bytesRead / length);
                // post runs the Runnable on the view's UI thread; the percentage is computed in
                // long arithmetic before the int cast, so large byte counts cannot overflow.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar.getVisibility() == GONE) {
                            progressBar.setVisibility(VISIBLE);
                        }
                        progressBar.setProgressText(progress);
                    }
                });
            }
        }

    }

    /**
     * Used for local files; success and failure alike hide the thumbnail and bar, and returning
     * false lets Glide update the target as usual.
     */
    private class StringImageListener implements RequestListener<String, Bitmap> {

        @Override
        public boolean onException(Exception e, String model, Target<Bitmap> target,
                                   boolean isFirstResource) {
            thumbView.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                       boolean isFromMemoryCache, boolean isFirstResource) {
            thumbView.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            return false;
        }
    }

    /**
     * The same handling for remote loads, whose model is the GlideUrl built with the optional
     * secret.
     */
    private class UrlImageListener implements RequestListener<GlideUrl, Bitmap> {

        @Override
        public boolean onException(Exception e, GlideUrl model,
                                   Target<Bitmap> target, boolean isFirstResource) {
            thumbView.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, GlideUrl model, Target<Bitmap> target,
                                       boolean isFromMemoryCache,
                                       boolean isFirstResource) {
            thumbView.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            return false;
        }


    }

    /**
     * The constructor runs on the calling thread and resolves the local file the same way
     * setMessage does; doInBackground calls saveToFile, and onPostExecute passes the result to
     * onFileReady on the main thread.
     */
    private class SaveImageTask extends AsyncTask {

        RequestManager requestManager;
        File localFile;
        String remoteUrl;
        String fileName;

        public SaveImageTask(RequestManager requestManager, EMMessage message) {
            this.requestManager = requestManager;
            EMImageMessageBody body = (EMImageMessageBody)
                    message.getBody();
            this.remoteUrl = body.getRemoteUrl();
            String localPath;
            if (message.direct() == EMMessage.Direct.SEND) {
                localPath = body.getLocalUrl();
            } else {
                localPath = ChatUtils.getLocalImagePath(remoteUrl);
            }
            // An empty path leaves localFile null, which forces the download branch.
            if (!TextUtils.isEmpty(localPath)) {
                localFile = new File(localPath);
            }
            // Only the extension of this name is used, appended after a dot to the saved file's
            // name.
            fileName = body.getFileName();
        }

        /**
         * A local file is used only if it exists and is a regular file; its copy is named after
         * the local file plus the message file name's extension.
         */
        protected File saveToFile(GlideUrl... url) {
            if (localFile != null && localFile.exists() && localFile.isFile()) {
                String localFileName = localFile.getName() + "." +
                        FileUtils.getExtension(fileName);
                return FileUtils.copyToGallery(localFile, localFileName);
            } else {
                // t.get() blocks until Glide has the original-size file, which is why this runs in
                // doInBackground.
                FutureTarget<File> t = requestManager
                        .load(url[0])
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                try {
                    File file = t.get();
                    // The downloaded file's name is used when no local path could be
                    // determined.
                    return FileUtils.copyToGallery(file, (localFile != null ? localFile.getName()
                            : file.getName()) + "." + FileUtils.getExtension(fileName));
                } catch (InterruptedException e) {
                    Logger.error(e, "");
                } catch (ExecutionException e) {
                    Logger.error(e, "");
                }
            }
            // Null is reached after an interrupted or failed download and makes onFileReady show
            // the failure toast.
            return null;
        }

        @Override
        protected void onPreExecute() {
            if (callback != null) {
                callback.onSaveStarted(ChatImagePreviewView.this);
            }
        }

        /**
         * Clearing saveTask first stops a later detach from cancelling a finished task; a media
         * scan then makes a saved file visible before the success toast.
         */
        protected void onFileReady(File file) {
            saveTask = null;
            Context context = getContext();
            if (file != null) {
                FileUtils.scanMediaFile(getContext(), file);
                ToastUtil.showResIdsDefault(context, R.string.alert_msg_file_save_success_format,
                        new int[]{R.string.alert_msg_short_image_path});
            } else {
                ToastUtil.showResId(context, R.string.alert_msg_file_save_failed);
            }
            if (callback != null) {
                callback.onSaveFinished(ChatImagePreviewView.this);
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return saveToFile((GlideUrl[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            onFileReady((File) o);
        }
    }

}
