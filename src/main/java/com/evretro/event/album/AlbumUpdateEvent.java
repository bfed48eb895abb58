/*
 * Wraps an album object by reference; a null value passes through unchecked.
 */
package com.evretro.event.album;

import com.evretro.entity.json.album.AlbumJson;

public class AlbumUpdateEvent {

    public AlbumJson album;

    public AlbumUpdateEvent(AlbumJson album) {
        this.album = album;
    }
}
