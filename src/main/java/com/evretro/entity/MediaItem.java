/*
 * Describes one photo or video. An item can be built by copying another item, from a server media
 * record, or from a locally picked album item, and each constructor fills only the fields its
 * source provides. addToParams writes all seven fields under a caller-given prefix. Equality rests
 * on mediaId and uri only.
 */
package com.evretro.entity;

import com.android.volley.support.OkVolleyRequest;
import com.evretro.entity.json.user.UserMediaJson;
import com.evretro.util.DisplayHelper;
import com.evretro.util.StringUtils;

/**
 * 媒体项目.
 */
public class MediaItem {

    private String itemId;
    private String mediaId;
    private String uri;
    private boolean isVideo;
    private String title;
    private String summary;
    private String templateId;

    public MediaItem(MediaItem mediaItem) {
        itemId = mediaItem.itemId;
        mediaId = mediaItem.mediaId;
        uri = mediaItem.uri;
        isVideo = mediaItem.isVideo;
        title = mediaItem.title;
        summary = mediaItem.summary;
        templateId = mediaItem.templateId;
    }

    /**
     * A null record leaves every field at its default: null strings and isVideo false.
     */
    public MediaItem(UserMediaJson media) {
        if (media == null) {
            return;
        }
        mediaId = media.id;
        // Stores what DisplayHelper.toImageUrl returns for the server's uri, not the raw value.
        uri = DisplayHelper.toImageUrl(media.uri);
        isVideo = media.video;
    }

    public MediaItem(com.almenix.album.model.MediaItem albumItem) {
        if (albumItem == null) {
            return;
        }
        // Local items keep their file path as the uri, and their mediaId stays null.
        uri = albumItem.path;
        // isVideo is the inverse of isImage, so anything not marked as an image counts as a video.
        isVideo = !albumItem.isImage;
    }

    static void addToParams(OkVolleyRequest.RequestParams params, String prefix, MediaItem item) {
        if (params == null || item == null) {
            return;
        }
        // An empty prefix becomes "", so the keys are then plain names such as "id" and "tplId".
        prefix = StringUtils.isEmpty(prefix) ? "" : prefix;
        params.add(prefix + "id", item.itemId);
        params.add(prefix + "mediaId", item.mediaId);
        params.add(prefix + "uri", item.uri);
        params.add(prefix + "video", String.valueOf(item.isVideo));
        params.add(prefix + "title", item.title);
        params.add(prefix + "summary", item.summary);
        params.add(prefix + "tplId", item.templateId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MediaItem mediaItem = (MediaItem) o;
        if (mediaId != null ? !mediaId.equals(mediaItem.mediaId) : mediaItem.mediaId != null)
            return false;
        return uri != null ? uri.equals(mediaItem.uri) : mediaItem.uri == null;

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal items share a hash code.
        int result = mediaId != null ? mediaId.hashCode() : 0;
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        return result;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

}
