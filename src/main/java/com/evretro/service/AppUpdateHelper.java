/*
 * Decides when to ask the server for a newer release, keeps the answer in the default
 * SharedPreferences, and drives the user through download and install. checkUpdate is the entry
 * point: it either reuses the stored release info or sends a request whose VersionCheckListener
 * saves the reply. Both paths end in notifyUpdateState, which reports a finished download, resumes
 * a download through UpdateAppService, or announces an available update through the static
 * UpdateCallback. UpdateAppService records its progress back through markDownloading,
 * markDownloaded and clearDownloaded, and the dialog methods and installApk read the same keys.
 * The static flags are process-wide state shared by every caller.
 */
package com.evretro.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.support.ResponseListenerAdapter;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.evretro.R;
import com.evretro.entity.json.AppVersionInfoJson;
import com.evretro.helper.ActivityPresenter;
import com.evretro.model.BaseManager;
import com.evretro.model.ModelConverter;
import com.evretro.network.ApiClient;
import com.evretro.network.ParsedJsonRequest;
import com.evretro.util.FileUtils;
import com.evretro.util.SystemUtils;

import java.io.File;
import java.util.ArrayList;

public class AppUpdateHelper {

    /**
     * True from the moment a request is queued until either listener callback runs; checkUpdate
     * returns at once while it is set, so only one version request is in flight.
     */
    static boolean checking = false;

    //控制更新引导提醒显示
    public static boolean updateDialogEnabled = true;
    //控制下载升级通知显示
    public static boolean installDialogEnabled = true;

    /**
     * Starts true, so the first checkUpdate in a process goes past the two-hour window;
     * checkUpdate clears it at its end, but its early return for an already known newer release
     * leaves it set.
     */
    public static boolean shouldCheckNow = true;

    /**
     * Single receiver for update reports; setUpdateListener replaces any earlier one, and
     * notifyUpdateState silently skips reports while it is null.
     */
    private static UpdateCallback updateListener;

    /**
     * Keeps only the application context, so a pending request does not hold on to the Activity
     * that started the check.
     */
    private static class VersionCheckListener extends ResponseListenerAdapter {

        private Context appContext;

        public VersionCheckListener(Context context) {
            this.appContext = context.getApplicationContext();
        }

        /**
         * Clears the in-flight flag first so a later check can run even if saving or notifying
         * throws; the version values come from the reply, while notifyUpdateState reads the
         * download state from preferences.
         */
        public void handleVersionInfo(AppVersionInfoJson appVersionInfo) {
            checking = false;
            saveVersionInfo(appVersionInfo);
            notifyUpdateState(appContext, appVersionInfo.versionCode, appVersionInfo.versionName, appVersionInfo.descs);
        }

        /**
         * The description list is pipe-joined into one string and split back by checkUpdate; the
         * check time saved here is what the two-hour window is measured from. apply updates the
         * in-memory preferences at once, so notifyUpdateState's read of VERSION_URL right after
         * sees the new URL.
         */
        protected void saveVersionInfo(AppVersionInfoJson appVersionInfo) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
            SharedPreferences.Editor editor = preferences.edit();
            String descs = ModelConverter.joinPipe(appVersionInfo.descs);
            editor.putString(VERSION_DESCS, descs);
            editor.putLong(VERSION_CHECK_TIME, System.currentTimeMillis());
            editor.putInt(VERSION_CODE, appVersionInfo.versionCode);
            editor.putString(VERSION_URL, appVersionInfo.downloadUrl);
            editor.putString(VERSION_NAME, appVersionInfo.versionName);
            editor.apply();
        }

        /**
         * Nothing is saved on failure, including the check time, so the next checkUpdate asks the
         * server again.
         */
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            checking = false;
        }

        @Override
        public void onResponse(Object response) {
            // The cast holds because checkUpdate builds the request for AppVersionInfoJson.
            AppVersionInfoJson appVersionInfo = (AppVersionInfoJson) response;
            handleVersionInfo(appVersionInfo);
        }
    }

    /**
     * The "url" and "clearBeforeDownload" extras are exactly the keys
     * UpdateAppService.onHandleIntent reads.
     */
    private static void startDownloadService(Context context, String url, boolean clearBeforeDownload) {
        Intent intent = new Intent(context, UpdateAppService.class);
        intent.putExtra("url", url);
        intent.putExtra("clearBeforeDownload", clearBeforeDownload);
        context.startService(intent);
    }


    /**
     * Returns the dialog shown by the presenter, or null when blocked by a null argument, the
     * disabled flag, a stored version not newer than the installed one, or an ignored version.
     * Example: installed 10, stored 12, ignored 12 gives null; once 13 is stored the dialog is
     * shown. The caller tells the three buttons apart through requestCode.
     */
    public static DialogFragment showUpdateDialog(FragmentActivity activity, ActivityPresenter presenter, int requestCode, String versionName, ArrayList<String> versionDescs) {
        if (activity == null
                || presenter == null
                || versionName == null) {
            return null;
        }
        if (!updateDialogEnabled) return null;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The gate uses the stored VERSION_CODE, not the versionName argument, which only feeds
        // the message text.
        if (preferences != null) {
            int ignoreVersionCode = preferences.getInt(IGNORE_VERSION_CODE, 0);
            int newVersionCode = preferences.getInt(VERSION_CODE, 0);
            int currentVersion = SystemUtils.getVersionCode(activity);
            if (newVersionCode <= currentVersion) return null;
            if (newVersionCode <= ignoreVersionCode) return null;
        }
        SpannableStringBuilder message = new SpannableStringBuilder();
        // A non-null but empty name passes the null check above yet skips the version line.
        if (!TextUtils.isEmpty(versionName)) {
            message.append(activity.getString(R.string.app_update_version_name_format, versionName));
            message.append("\n\n");
        }
        message.append(activity.getString(R.string.app_update_descs)).append("\n");
        // Each non-empty description ends with ";\n"; a null or empty list falls back to the
        // default text.
        if (versionDescs != null && versionDescs.size() > 0) {
            for (String desc : versionDescs) {
                if (!TextUtils.isEmpty(desc)) {
                    message.append(desc).append(";\n");
                }
            }
        } else {
            message.append(activity.getString(R.string.app_update_descs_default));
        }
        return presenter.showDialog(SimpleDialogFragment.createBuilder(activity, activity.getSupportFragmentManager())
                .setRequestCode(requestCode)
                .setTitle(R.string.dialog_title_app_update)
                .setCancelableOnTouchOutside(true)
                .setCancelable(true)
                .setMessage(message)
                .setNegativeButtonText(R.string.app_update_cancel)
                .setPositiveButtonText(R.string.app_update_confirm)
                .setNeutralButtonText(R.string.app_update_ignore));
    }

    public static void setUpdateListener(UpdateCallback listener) {
        updateListener = listener;
    }

    /**
     * Like showUpdateDialog, but it also requires the downloaded APK to exist as a regular file,
     * and it cannot be dismissed by touching outside.
     */
    public static DialogFragment showInstallDialog(FragmentActivity activity, ActivityPresenter presenter, int requestCode, String versionName, ArrayList<String> versionDescs) {
        if (activity == null
                || presenter == null
                || versionName == null) {
            return null;
        }
        if (!installDialogEnabled) return null;
        File apkFile = getApkFile(activity);
        if (apkFile == null || !apkFile.exists() || apkFile.isDirectory())
            return null;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if (preferences != null) {
            int ignoreVersionCode = preferences.getInt(IGNORE_VERSION_CODE, 0);
            int newVersionCode = preferences.getInt(VERSION_CODE, 0);
            int currentVersion = SystemUtils.getVersionCode(activity);
            if (newVersionCode <= currentVersion) return null;
            if (newVersionCode <= ignoreVersionCode) return null;
        }
        SpannableStringBuilder message = new SpannableStringBuilder(activity.getString(R.string.alert_msg_app_update_install_apk));
        return presenter.showDialog(SimpleDialogFragment.createBuilder(activity, activity.getSupportFragmentManager())
                .setRequestCode(requestCode)
                .setTitle(R.string.dialog_title_app_update_install_apk)
                .setCancelableOnTouchOutside(false)
                .setCancelable(true)
                .setMessage(message)
                .setNegativeButtonText(R.string.cancel)
                .setPositiveButtonText(R.string.app_update_install_apk_confirm));
    }

    /**
     * Copies the stored VERSION_CODE into IGNORE_VERSION_CODE, so every check using
     * "newVersionCode <= ignoreVersionCode" stays quiet until the server reports a higher code.
     */
    public static void ignoreCurrentVersion(Context context) {
        if (context == null) return;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            int newVersionCode = preferences.getInt(VERSION_CODE, 0);
            editor.putInt(IGNORE_VERSION_CODE, newVersionCode);
            editor.apply();
        }
    }

    /**
     * The order of checks matters: a finished APK is offered for install first, even for an
     * ignored version; then ignored versions stop here; then a matching partial download is
     * resumed; only otherwise is an update announced. When preferences are null, only the final
     * availability check runs.
     */
    private static void notifyUpdateState(Context context, int newVersionCode, String versionName, ArrayList<String> versionDesc) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int currentVersion = SystemUtils.getVersionCode(context);
        if (preferences != null) {
            //读取下载信息
            int downloadingVersionCode = preferences.getInt(DOWNLOADING_VERSION_CODE, 0);
            int downloadedVersionCode = preferences.getInt(DOWNLOADED_VERSION_CODE, 0);
            int ignoreVersionCode = preferences.getInt(IGNORE_VERSION_CODE, 0);
            File apkFile = getApkFile(context);
            if (newVersionCode <= downloadedVersionCode && apkFile != null && apkFile.exists() && apkFile.isFile()) {
                //提醒安装更新
                if (updateListener != null) {
                    updateListener.onUpdateDownloaded(versionName, versionDesc);
                }
                return;
            }
            if (newVersionCode <= ignoreVersionCode) {
                return;
            }
            // Resumes only a download newer than the installed app and not newer than this
            // release. Example: installed 10, release 12, downloading 11 restarts with the file
            // cleared because 11 < 12; downloading 12 continues without clearing.
            if (downloadingVersionCode > currentVersion && downloadingVersionCode <= newVersionCode) {
                boolean cleanBeforeDownload = downloadingVersionCode < newVersionCode;
                String url = preferences.getString(VERSION_URL, null);
                startDownloadService(context, url, cleanBeforeDownload);
                return;
            }
        }
        // Reached when no matching download was found; the listener hears about the release only
        // when it is newer than the installed app.
        if (newVersionCode > currentVersion && updateListener != null) {
            updateListener.onUpdateAvailable(versionName, versionDesc);
        }
    }

    /**
     * Starts downloading the stored release when it has a URL, is newer than the installed app and
     * is not ignored. The file is cleared unless the mark already covers this release. Example:
     * stored 12, downloading 12 keeps the partial file; downloading 11 or 0 clears it.
     */
    public static void downloadIfNeeded(Context context) {
        if (context == null) return;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences == null) return;
        String url = preferences.getString(VERSION_URL, null);
        if (TextUtils.isEmpty(url)) return;
        int downloadedVersionCode = preferences.getInt(VERSION_CODE, 0);
        int currentVersion = SystemUtils.getVersionCode(context);
        if (downloadedVersionCode <= currentVersion)
            return;
        int ignoreVersionCode = preferences.getInt(IGNORE_VERSION_CODE, 0);
        if (downloadedVersionCode <= ignoreVersionCode) return;
        int downloadingVersionCode = preferences.getInt(DOWNLOADING_VERSION_CODE, 0);
        boolean clearBeforeDownload = downloadingVersionCode < downloadedVersionCode;
        startDownloadService(context, url, clearBeforeDownload);
    }

    /**
     * Keys in the default SharedPreferences that checkUpdate, the listener, the dialogs and
     * UpdateAppService, through the mark methods, all share.
     */
    static final String IGNORE_VERSION_CODE = "app_update_ignore_version_code";
    static final String VERSION_CODE = "app_update_version_code";
    static final String VERSION_NAME = "app_update_version_name";
    static final String VERSION_DESCS = "app_update_version_descs";
    static final String VERSION_URL = "app_update_version_url";
    static final String VERSION_CHECK_TIME = "app_update_version_check_time";
    static final String DOWNLOADING_VERSION_CODE = "app_update_downloading_version_code";
    static final String DOWNLOADED_VERSION_CODE = "app_update_downloaded_version_code";

    /**
     * Records the stored VERSION_CODE as the version being downloaded; it assumes the download
     * just started is for that stored release.
     */
    static void markDownloading(Context context) {
        if (context == null) return;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            int newVersionCode = preferences.getInt(VERSION_CODE, 0);
            editor.putInt(DOWNLOADING_VERSION_CODE, newVersionCode);
            editor.apply();
        }
    }

    /**
     * Records the stored VERSION_CODE as fully downloaded, which makes notifyUpdateState offer
     * installation while the APK file exists.
     */
    static void markDownloaded(Context context) {
        if (context == null) return;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            int newVersionCode = preferences.getInt(VERSION_CODE, 0);
            editor.putInt(DOWNLOADED_VERSION_CODE, newVersionCode);
            editor.apply();
        }
    }

    /**
     * Zero counts as nothing downloaded, since every comparison against it needs a code above the
     * installed version.
     */
    static void clearDownloaded(Context context) {
        if (context == null) return;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(DOWNLOADED_VERSION_CODE, 0);
            editor.apply();
        }
    }

    /**
     * Zeroes every version code, including the ignore mark; URL, name, descriptions and check time
     * are kept.
     */
    static void resetVersionState(Context context) {
        if (context == null) return;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(DOWNLOADED_VERSION_CODE, 0);
            editor.putInt(DOWNLOADING_VERSION_CODE, 0);
            editor.putInt(IGNORE_VERSION_CODE, 0);
            editor.putInt(VERSION_CODE, 0);
            editor.apply();
        }
    }

    /**
     * Always the same path, so only one update APK exists at a time and each new download writes
     * over it.
     */
    static File getApkFile(Context context) {
        File storageDirectory = FileUtils.getCacheDirectory(context);
        return new File(storageDirectory, "update.apk");
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because callers pass an application or service context
     * rather than an Activity.
     */
    public static void installApk(Context context) {
        if (context == null) return;
        File downloadFile = getApkFile(context);
        if (downloadFile == null || !downloadFile.exists() || downloadFile.isDirectory())
            return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(downloadFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void checkUpdate(Context context) {
        if (context == null) return;
        if (checking) return;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        long checkTime = 0;
        int newVersionCode = 0, downloadedVersionCode = 0;
        String newVersionDescs = null, newVersionUrl = null, newVersionName = null;
        int currentVersion = SystemUtils.getVersionCode(context);
        File downloadFile = getApkFile(context);
        if (preferences != null) {
            checkTime = preferences.getLong(VERSION_CHECK_TIME, 0);
            newVersionCode = preferences.getInt(VERSION_CODE, 0);
            newVersionUrl = preferences.getString(VERSION_URL, null);
            downloadedVersionCode = preferences.getInt(DOWNLOADED_VERSION_CODE, 0);
            newVersionName = preferences.getString(VERSION_NAME, null);
            newVersionDescs = preferences.getString(VERSION_DESCS, null);
        }
        // An installed version equal to the downloaded one means the update was installed, so all
        // version state is reset and the leftover APK is deleted.
        if (currentVersion == downloadedVersionCode) {
            resetVersionState(context);
            if (downloadFile != null && downloadFile.exists()) {
                downloadFile.delete();
            }
        }
        // ask the server at most every two hours unless a check is forced
        if (!shouldCheckNow && (System.currentTimeMillis() - checkTime) <= 7200000) {
            notifyUpdateState(context, newVersionCode, newVersionName, ModelConverter.splitPipeToList(newVersionDescs));
        } else {
            // A stored release newer than this one is offered again without asking the server; once
            // this version has reached it, the server is asked for a newer one.
            if (newVersionCode > currentVersion && !TextUtils.isEmpty(newVersionUrl)) {
                notifyUpdateState(context, newVersionCode, newVersionName, ModelConverter.splitPipeToList(newVersionDescs));
                return;
            }
            // Set before queuing; VersionCheckListener clears it on success or error.
            checking = true;
            PackageInfo packageInfo = SystemUtils.getPackageInfo(context);
            // Falls back to the fixed package name when package info cannot be read.
            String packageName = packageInfo != null ? packageInfo.packageName : "com.evretro";
            String api = "https://" + BaseManager.serverHost + "/app/update/check";
            Request request = ParsedJsonRequest.JsonBuilder.of(AppVersionInfoJson.class, api)
                    .getMethod()
                    .addParam("packageName", packageName)
                    .addParam("appType", "ANDROID")
                    .listener(new VersionCheckListener(context))
                    .build();
            ApiClient apiClient = ApiClient.getInstance(context);
            apiClient.add(request);
        }
        // Reached by both the cached path and the server request, so later calls within two hours
        // of the last saved check use stored data.
        shouldCheckNow = false;
    }

    /**
     * onUpdateAvailable fires for a newer release with no finished download; onUpdateDownloaded
     * fires when the APK for it is already on disk.
     */
    public interface UpdateCallback {

        void onUpdateAvailable(String versionName, ArrayList<String> versionDesc);

        void onUpdateDownloaded(String versionName, ArrayList<String> versionDesc);
    }
}
