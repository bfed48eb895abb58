/*
 * One builder is reused and posted under the same id, so each update replaces the last. updateText
 * and onProgress share the builder and are synchronized. paths records each file the first time it
 * reports progress, which fixes its number. lastPath and lastPercent suppress repeated posts.
 * dismissAfter cancels the notification on the main looper after the delay.
 */
package com.evretro.network;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.evretro.R;
import com.evretro.entity.OssUploadResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an upload in one notification under the given id: the caller's messages, and between them
 * each file's progress under the given text format, which gets the file's number in the order its
 * upload started.
 */
public class UploadNotification implements TransferListener {

    private final Context context;
    private final int textFormatResId;
    private final int notificationId;
    private final NotificationManager notificationManager;
    private final NotificationCompat.Builder builder;
    private final List<String> paths = new ArrayList<>();
    private String lastPath;
    private int lastPercent = -1;

    public UploadNotification(Context context, int textFormatResId, int notificationId) {
        // The application context is kept, so the notification can outlive the screen that created
        // it.
        this.context = context.getApplicationContext();
        this.textFormatResId = textFormatResId;
        this.notificationId = notificationId;
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // setOnlyAlertOnce keeps the repeated progress posts from sounding or vibrating again.
        builder = new NotificationCompat.Builder(this.context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(this.context.getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setOnlyAlertOnce(true);
    }

    public synchronized void updateText(CharSequence text, PendingIntent intent) {
        // setProgress(0, 0, false) removes the bar, so a message never shows leftover progress.
        builder.setContentText(text)
                .setTicker(text)
                .setContentIntent(intent)
                .setProgress(0, 0, false);
        notificationManager.notify(notificationId, builder.build());
    }

    public void dismissAfter(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                notificationManager.cancel(notificationId);
            }
        }, delayMillis);
    }

    /**
     * Posts only when the file or its whole percent changes; an unknown length shows a running bar.
     */
    @Override
    public synchronized void onProgress(String path, long transferredLength, long totalLength) {
        int index = paths.indexOf(path);
        if (index == -1) {
            paths.add(path);
            index = paths.size() - 1;
        }
        // Example: 512 of 2048 bytes gives 25. The multiplication comes first so the fraction is
        // not truncated to 0, and a total of 0 or less gives 0.
        int percent = totalLength > 0 ? (int) (transferredLength * 100 / totalLength) : 0;
        // The same file at the same whole percent does nothing, but a different file always posts,
        // even at an equal percent.
        if (percent == lastPercent && path.equals(lastPath)) return;
        lastPath = path;
        lastPercent = percent;
        // The file number is one-based, so the first path seen shows as 1.
        builder.setContentText(context.getString(textFormatResId, index + 1))
                .setProgress(100, percent, totalLength <= 0);
        notificationManager.notify(notificationId, builder.build());
    }

    @Override
    public void onSuccess(String path, OssUploadResult result) {
        // Reporting 1 of 1 draws the bar full at 100 for the finished file.
        onProgress(path, 1, 1);
    }

    @Override
    public void onError(String path, Throwable error) {
        // the caller's callback reports how the whole upload ended
    }
}
