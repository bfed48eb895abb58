package com.evretro.event.album;

/**
 * Holds the ID of an album whose new item order was saved; the constructor does not check it.
 */
public class AlbumNameEvent {

    public String albumId;

    public AlbumNameEvent(String albumId) {
        this.albumId = albumId;
    }

}
