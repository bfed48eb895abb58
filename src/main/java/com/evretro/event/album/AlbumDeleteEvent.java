/*
 * Carries an album object by reference; the constructor does not check it.
 */
package com.evretro.event.album;

import com.evretro.entity.json.album.AlbumJson;

public class AlbumDeleteEvent {

    public AlbumJson album;

    public AlbumDeleteEvent(AlbumJson album) {
        this.album = album;
    }
}
