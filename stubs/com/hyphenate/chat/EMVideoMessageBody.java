// Stand-in for the Hyphenate (Easemob) chat SDK's EMVideoMessageBody, which no registry serves.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class EMVideoMessageBody extends EMFileMessageBody {
    private final int duration;
    private final long fileLength;

    /** duration in seconds; the thumbnail path may be null and set later */
    public EMVideoMessageBody(String videoFilePath, String thumbPath, int duration, long fileLength) {
        super(videoFilePath == null ? null : new File(videoFilePath));
        this.thumbLocal = thumbPath;
        this.duration = duration;
        this.fileLength = fileLength;
    }

    public String getLocalThumb() {
        return thumbLocal;
    }

    public void setLocalThumb(String localThumbPath) {
        this.thumbLocal = localThumbPath;
    }

    public String getThumbnailUrl() {
        return thumbRemote;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    String typeName() {
        return "video";
    }

    @Override
    void write(JSONObject json) throws JSONException {
        super.write(json);
        json.put("length", duration).put("file_length", fileLength);
    }
}
