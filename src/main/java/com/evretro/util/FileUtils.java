/*
 * Media file helpers: picking a cache directory, writing images under evretro/image on external
 * storage, naming new photo and video files by timestamp, and working out extensions and MIME
 * types. When the target folder can't be made, the gallery writers return null and the file-name
 * builders fall back to the internal cache dir. It also formats byte counts in binary units and
 * tells the media scanner about a file.
 */
package com.evretro.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.logging.core.Logger;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileUtils {

    /**
     * Uses the app folder on external storage when storage is mounted and write permission is
     * granted, else the internal cache dir. It can still return null, after logging an error.
     */
    public static File getCacheDirectory(Context context) {
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasStoragePermission(context)) {
            appCacheDir = getExternalCacheDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            Logger.error("Can't define system cache directory! The app should be re-installed.");
        }
        return appCacheDir;
    }

    /**
     * Copies into evretro/image, naming the copy after the source when fileName is empty. An
     * existing file with that name is overwritten. It returns null for a missing source, a folder
     * that can't be made, or any IOException.
     */
    public static File copyToGallery(File fileSrc, String fileName) {
        if (fileSrc != null && fileSrc.isFile() && fileSrc.exists()) {
            File fileTarget = null;
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/evretro/image");
            if (dir.exists() || dir.mkdirs()) {
                try {
                    if (TextUtils.isEmpty(fileName)){
                        fileName=fileSrc.getName();
                    }
                    fileTarget = new File(dir.getAbsolutePath(), fileName);
                    boolean fileCreate = true;
                    if (!fileTarget.exists()) {
                        fileCreate = fileTarget.createNewFile();
                    }
                    if (fileCreate) {
                        org.apache.commons.io.FileUtils.copyFile(fileSrc, fileTarget);
                        return fileTarget;
                    }
                } catch (IOException e) {

                }
            }
        }
        return null;
    }

    /**
     * Same folder and overwrite rules as copyToGallery, but writes raw bytes. Null or empty data
     * returns null without touching storage.
     */
    public static File saveToGallery(byte[] data, String fileName) {
        if (data != null && data.length != 0) {
            File fileTarget = null;
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/evretro/image");
            if (dir.exists() || dir.mkdirs()) {
                try {
                    fileTarget = new File(dir.getAbsolutePath(), fileName);
                    boolean fileCreate = true;
                    if (!fileTarget.exists()) {
                        fileCreate = fileTarget.createNewFile();
                    }
                    if (fileCreate) {
                        org.apache.commons.io.FileUtils.writeByteArrayToFile(fileTarget, data);
                        return fileTarget;
                    }
                } catch (IOException e) {

                }
            }
        }
        return null;
    }

    public static String getExtension(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        // When MimeTypeMap finds no extension, the text after the last dot is used. With no dot at
        // all, lastIndexOf is -1 and substring(0) returns the whole string.
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri);
        if (TextUtils.isEmpty(ext)) {
            ext = uri.substring(uri.lastIndexOf(".") + 1);
        }
        return ext;
    }

    public static void scanMediaFile(Context context, File file) {
        if (context == null || file == null || !file.exists()) return;
        // Asks the system media scanner to index the file so gallery apps can list it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public static File createImageFile(Context context) {
        // Names have one-second precision, so two calls in the same second give the same path.
        // Only a File path is built and nothing is created on disk.
        String timeStamp = DateUtils2.getFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String imageFileName = "IMG_" + timeStamp + ".jpg";
        File storageDir = new File(Environment
                .getExternalStorageDirectory().getAbsolutePath() + "/evretro/image");
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            return new File(context.getCacheDir(), imageFileName);
        }
        return new File(storageDir, imageFileName);
    }

    public static File createVideoFile(Context context) {
        String timeStamp = DateUtils2.getFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String videoName = "VIDEO_" + timeStamp + ".mp4";
        File storageDir = new File(Environment
                .getExternalStorageDirectory().getAbsolutePath() + "/evretro/video");
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            return new File(context.getCacheDir(), videoName);
        }
        return new File(storageDir, videoName);
    }

    public static String getFileExtension(File file) {
        return file == null ? null : getExtension(file.getName());
    }

    /**
     * List.contains is case-sensitive, so "JPG" or "image/PNG" are not matched by these checks.
     */
    public static boolean isImageExtension(String extension) {
        return extension != null && IMAGE_EXTENSIONS.contains(extension);
    }

    public static boolean isImageMimeType(String contentType) {
        return contentType != null && IMAGE_MIME_TYPES.contains(contentType);
    }

    public static String getMimeType(File file) {
        final String extension = getFileExtension(file);
        // The extension is lower-cased before lookup, and a missing extension gives the generic
        // binary type. An extension MimeTypeMap has no mapping for gives null.
        final String mimeType = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US))
                : "application/octet-stream";
        Logger.debug("file extension:%s,contentType:%s", extension, mimeType);
        return mimeType;
    }

    public static String formatFileSize(long sourceSize) {
        // Each unit is 1024 of the one before, shown with at most one decimal in the default
        // locale. For example, 1536 gives 1536/1024 = 1.5, so "1.5KB", and 1,048,576 gives "1MB".
        // Under 1 KB the raw byte count is shown with "B", and zero or negative input gives "0".
        float fileSizeSource = sourceSize * 1.0f;
        String fileSize;
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(1);
        if (fileSizeSource >= ONE_TB) {
            fileSize = format.format(fileSizeSource / ONE_TB) + SIZE_UNITS[4];
        } else if (fileSizeSource >= ONE_GB) {
            fileSize = format.format(fileSizeSource / ONE_GB) + SIZE_UNITS[3];
        } else if (fileSizeSource >= ONE_MB) {
            fileSize = format.format(fileSizeSource / ONE_MB) + SIZE_UNITS[2];
        } else if (fileSizeSource >= ONE_KB) {
            fileSize = format.format(fileSizeSource / ONE_KB) + SIZE_UNITS[1];
        } else if (fileSizeSource > 0) {
            fileSize = sourceSize + SIZE_UNITS[0];
        } else {
            fileSize = String.valueOf(0);
        }
        return fileSize;
    }

    private static File getExternalCacheDir(Context context) {
        // Builds the path <external root>/Android/data/<package name>/cache.
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                Logger.error("Unable to create external cache directory");
                return null;
            }
            try {
                // A .nomedia marker keeps media scanners out of cached files. It is written only
                // when the folder is first created, and a failure to write it is only logged.
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                Logger.warn("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }

    private static boolean hasStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true when the file was deleted or did not exist. It returns false for an empty path,
     * a failed delete or any exception.
     */
    public static boolean deleteFile(String path){
        if(!TextUtils.isEmpty(path)){
            try{
                File file = new File(path);
                if(file.exists()){
                    return file.delete();
                }
                return true;
            }catch (Exception e){
                return false;
            }
        }
        return false;
    }

    final static List<String> IMAGE_MIME_TYPES = Arrays.asList("image/jpeg",
            "image/gif",
            "image/x-icon",
            "image/png",
            "application/x-bmp");

    final static List<String> IMAGE_EXTENSIONS = Arrays.asList("jpeg",
            "jpg",
            "bmp",
            "gif",
            "ico",
            "png");

    /**
     * ONE_MB is 1,048,576, ONE_GB is 1,073,741,824 and ONE_TB is 1,099,511,627,776 bytes.
     * SIZE_UNITS is indexed by the power of 1024, from 0 for B to 4 for TB.
     */
    private static final long ONE_KB = 1024;
    private static final long ONE_MB = ONE_KB * ONE_KB;
    private static final long ONE_GB = ONE_KB * ONE_MB;
    public final static String[] SIZE_UNITS= new String[]{"B", "KB", "MB", "GB", "TB"};

    private static final long ONE_TB = ONE_KB * ONE_GB;
}
