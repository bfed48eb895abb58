/*
 * Downloads the update APK handed over by AppUpdateHelper to its fixed file path over Wi-Fi only,
 * shows progress in a notification and opens the installer when done. onHandleIntent filters
 * duplicate starts, marks the download in preferences and builds the notification; startDownload
 * then queues a DownloadRequest whose ApkDownloadCallback updates the notification and the static
 * downloading flag. The fixed id Integer.MAX_VALUE serves as both download id and notification id,
 * so there is one download and one notification at a time.
 */
package com.evretro.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.android.volley.download.DownloadCallback;
import com.android.volley.download.DownloadException;
import com.android.volley.download.DownloadRequest;
import com.android.volley.download.NetworkTypeMissMatchException;
import com.evretro.R;
import com.evretro.network.ApiClient;
import com.evretro.util.FileUtils;
import com.logging.core.Logger;

import java.io.File;
import java.text.NumberFormat;

public class UpdateAppService extends IntentService {

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    String downloadUrl;
    /**
     * Static so it outlives each IntentService instance; set while a download runs or waits,
     * cleared on success or on a failure other than a network-type mismatch.
     */
    static boolean downloading;

    public UpdateAppService() {
        super("UpdateAppService");
    }

    /**
     * With newDownload and an existing file, it cancels the download with the fixed id, deletes
     * the file and clears the downloaded mark, so notifyUpdateState will not offer a stale APK;
     * otherwise the existing file is left in place.
     */
    private void startDownload(boolean newDownload, ApiClient client) {
        if (client.isDownloading(downloadUrl)) return;
        downloading = true;
        File downloadFile = AppUpdateHelper.getApkFile(this);
        if (newDownload && downloadFile.exists()) {
            client.cancelDownload(Integer.MAX_VALUE);
            downloadFile.delete();
            AppUpdateHelper.clearDownloaded(getApplicationContext());
        }
        DownloadRequest request = new DownloadRequest.Builder()
                .allowedNetworkTypes(DownloadRequest.NETWORK_WIFI)
                .context(getApplicationContext())
                .downloadCallback(new ApkDownloadCallback())
                .destinationFilePath(downloadFile.getPath())
                .downloadId(Integer.MAX_VALUE)
                .url(downloadUrl).build();
        client.addDownloadRequest(request);
    }

    /**
     * Picks the largest unit not above totalSize and scales both numbers by it. Example: total
     * 5,242,880 and downloaded 1,572,864 use unit 1,048,576 and give "1.5/5 " plus SIZE_UNITS[2];
     * totals under 1024 use unit 1 and SIZE_UNITS[0]. For the SIZE_UNITS[1] branch, unit keeps its
     * initial 1024.
     */
    private static String formatProgress(long downloadedSize, long totalSize) {
        String unitString = FileUtils.SIZE_UNITS[0];
        long unit = 1024L;
        if (totalSize >= 1099511627776L) {
            unitString = FileUtils.SIZE_UNITS[4];
            unit = 1099511627776L;
        } else if (totalSize >= 1073741824L) {
            unitString = FileUtils.SIZE_UNITS[3];
            unit = 1073741824L;
        } else if (totalSize >= 1048576L) {
            unitString = FileUtils.SIZE_UNITS[2];
            unit = 1048576L;
        } else if (totalSize >= 1024L) {
            unitString = FileUtils.SIZE_UNITS[1];
        } else {
            unit = 1L;
        }
        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setMaximumFractionDigits(1);
        float unitFloat = unit;
        return formatter.format(downloadedSize * 1f / unitFloat) + "/" + formatter.format(totalSize * 1f / unitFloat) + " " + unitString;
    }

    /**
     * Reuses the fixed notification id, so each call replaces the previous progress notification.
     */
    protected void updateNotification() {
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationBuilder.setContentIntent(contentIntent);
        notificationManager.notify(Integer.MAX_VALUE, notificationBuilder.build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ApiClient client = ApiClient.getInstance(this);
        String url = intent.getStringExtra("url");
        // Skips when a download is already active, the URL is empty, or the client already
        // downloads this URL.
        if (downloading || TextUtils.isEmpty(url) || client.isDownloading(url)) return;
        // Marked before the request is built, so DOWNLOADING_VERSION_CODE already matches the
        // stored release when a later check looks for a download to resume.
        AppUpdateHelper.markDownloading(getApplicationContext());

        downloadUrl = url;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        // Title and icon come from the app's manifest label and icon.
        int appNameRes = getApplicationInfo().labelRes;
        String appName = getString(appNameRes);
        int appIcon = getApplicationInfo().icon;
        notificationBuilder.setContentTitle(appName).setSmallIcon(appIcon);
        boolean clearBeforeDownload = intent.getBooleanExtra("clearBeforeDownload", false);
        startDownload(clearBeforeDownload, client);

    }

    private class ApkDownloadCallback extends DownloadCallback {
        @Override
        public void onStart(int downloadId, long totalBytes) {
            Logger.log("start download apk");
            downloading = true;
            notificationBuilder.setContentText(getString(R.string.download_progress, formatProgress(0, totalBytes)));
            updateNotification();
        }

        @Override
        public void onProgress(int downloadId, long bytesRead, long totalBytes) {
            Logger.log("download apk onProgress");
            downloading = true;
            // Whole percent for the progress bar; 3 MB of 12 MB gives 25.
            int progress = (int) (bytesRead * 100 / totalBytes);
            notificationBuilder.setContentText(getString(R.string.download_progress, formatProgress(bytesRead, totalBytes))).setProgress(100, progress, false);
            updateNotification();
        }

        @Override
        public void onRetry(int downloadId) {
            downloading = true;
        }

        @Override
        public void onSuccess(int downloadId, String filePath) {
            Logger.log("download apk onSuccess,filePath:" + filePath);
            downloading = false;
            try {
                notificationBuilder.setContentText(getString(R.string.download_success)).setProgress(0, 0, false);
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                //chmod 644
                String[] cmd = {"chmod", "644", filePath};
                // Makes the file readable by other apps, such as the installer that the view
                // intent opens from the app's cache directory.
                new ProcessBuilder(cmd).start();
                installIntent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                PendingIntent contentIntent = PendingIntent.getActivity(UpdateAppService.this, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(contentIntent);
                Notification notification = notificationBuilder.build();
                // Auto-cancel removes the notification once it is tapped.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(Integer.MAX_VALUE, notification);
                // Marked before installApk, so a later check sees a finished download and offers
                // install instead of downloading again.
                AppUpdateHelper.markDownloaded(getApplicationContext());
                AppUpdateHelper.installApk(getApplicationContext());
            } catch (Exception e) {

            }
        }

        @Override
        public void onFailure(int downloadId, DownloadException cause) {
            Logger.log("download apk onFailure");
            // A network-type mismatch only shows the stop text and leaves downloading set; any
            // other failure clears the flag so a later intent can start again.
            if (cause instanceof NetworkTypeMissMatchException) {
                notificationBuilder.setContentText(getString(R.string.download_stop));
                updateNotification();
            } else {
                downloading = false;
            }
        }
    }
}
