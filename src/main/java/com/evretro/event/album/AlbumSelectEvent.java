/*
 * Holds one album object by reference in a public field that callers can change.
 */
package com.evretro.event.album;

import com.evretro.entity.json.album.AlbumJson;

public class AlbumSelectEvent {

    public AlbumJson album;

    public AlbumSelectEvent(AlbumJson album) {
        this.album = album;
    }

}
