package com.almenix.album.model;

import java.util.ArrayList;

/**
 * A folder of the picker: one media bucket, or one of the loader's synthetic folders (ids
 * Long.MAX_VALUE and Long.MAX_VALUE - 1).
 */
public class MediaFolder {
    public long id;
    public String name;
    public boolean checked;
    public final ArrayList<MediaItem> medias = new ArrayList<MediaItem>();
}
