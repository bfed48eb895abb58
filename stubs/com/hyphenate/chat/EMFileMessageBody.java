// Stand-in for the Hyphenate (Easemob) chat SDK's EMFileMessageBody, which no registry serves: a
// body whose file the chat stand-in uploads to its in-memory server (remote URL and secret) and
// writes to the receiver's local path; images and videos also carry a thumbnail.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus {DOWNLOADING, SUCCESSED, FAILED, PENDING}

    String fileName, localUrl, remoteUrl, secret;
    String thumbLocal, thumbRemote;
    EMDownloadStatus downloadStatus = EMDownloadStatus.PENDING;
    EMDownloadStatus thumbStatus = EMDownloadStatus.PENDING;

    EMFileMessageBody(File file) {
        if (file != null) {
            localUrl = file.getAbsolutePath();
            fileName = file.getName();
            downloadStatus = EMDownloadStatus.SUCCESSED;
        }
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("filename", fileName).put("localurl", localUrl).put("url", remoteUrl).put("secret", secret)
                .put("thumb", thumbRemote).put("thumb_localurl", thumbLocal);
    }

    static EMFileMessageBody readFile(EMFileMessageBody body, JSONObject json) {
        body.fileName = json.optString("filename", null);
        body.localUrl = json.optString("localurl", null);
        body.remoteUrl = json.optString("url", null);
        body.secret = json.optString("secret", null);
        body.thumbRemote = json.optString("thumb", null);
        body.thumbLocal = json.optString("thumb_localurl", null);
        body.downloadStatus = body.localUrl != null && new File(body.localUrl).exists() ? EMDownloadStatus.SUCCESSED : EMDownloadStatus.PENDING;
        body.thumbStatus = body.thumbLocal != null && new File(body.thumbLocal).exists() ? EMDownloadStatus.SUCCESSED : EMDownloadStatus.PENDING;
        return body;
    }
}
