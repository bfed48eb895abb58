// Stand-in for the Hyphenate (Easemob) chat SDK's EMImageMessageBody, which no registry serves.
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {
    boolean sendOriginalImage;

    public EMImageMessageBody(File imageFile) {
        super(imageFile);
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    public String thumbnailLocalPath() {
        return thumbLocal;
    }

    public String getThumbnailUrl() {
        return thumbRemote;
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
        return thumbStatus;
    }

    @Override
    String typeName() {
        return "img";
    }
}
