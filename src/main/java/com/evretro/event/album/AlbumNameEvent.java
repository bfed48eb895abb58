package com.evretro.event.album;

/**
 * Holds an album name string; the constructor does not check it.
 */
public class AlbumNameEvent {

    public String name;

    public AlbumNameEvent(String name) {
        this.name = name;
    }

}
