// Stand-in for the Hyphenate (Easemob) chat SDK's PathUtil, which no registry serves: the folders
// where chat files are kept on this device (under the app's files folder).
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();
    private File imagePath, voicePath, videoPath, filePath;

    public static PathUtil getInstance() {
        return instance;
    }

    /** appKey and userName name the folder, as in the SDK: files/<appKey>/<userName>/... */
    public void initDirs(String appKey, String userName, Context context) {
        File base = new File(context.getFilesDir(), (appKey == null ? "" : appKey.replace('#', '_') + "/") + userName);
        imagePath = mkdirs(new File(base, "image"));
        voicePath = mkdirs(new File(base, "voice"));
        videoPath = mkdirs(new File(base, "video"));
        filePath = mkdirs(new File(base, "file"));
    }

    private static File mkdirs(File dir) {
        dir.mkdirs();
        return dir;
    }

    public File getImagePath() {
        return imagePath;
    }

    public File getVoicePath() {
        return voicePath;
    }

    public File getVideoPath() {
        return videoPath;
    }

    public File getFilePath() {
        return filePath;
    }
}
