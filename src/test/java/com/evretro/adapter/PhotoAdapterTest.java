/*
 * Checks how the photo adapter merges a new pick from the album into its current list. Remote URLs
 * always stay. Local files stay only if the new pick contains them, and new picks are appended
 * after them. An empty pick leaves the list as it is.
 */
package com.evretro.adapter;

import static org.junit.Assert.assertEquals;

import com.almenix.album.model.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoAdapterTest {

    /**
     * Only the path is set, since the merge looks at paths alone.
     */
    private static MediaItem picked(String path) {
        MediaItem item = new MediaItem();
        item.path = path;
        return item;
    }

    @Test
    public void aNewPickKeepsUrlsAndDropsLocalFilesItLacks() {
        PhotoAdapter adapter = new PhotoAdapter(new ArrayList<>(Arrays.asList("http://img.example/1.jpg", "/sd/a.jpg", "/sd/b.jpg")), null);
        // Trace: URL 1 stays as a remote image, "/sd/a.jpg" is dropped because the pick lacks it,
        // "/sd/b.jpg" keeps its place, and "/sd/c.jpg" is appended, which gives the three entries
        // asserted below.
        adapter.replaceMedia(Arrays.asList(picked("/sd/b.jpg"), picked("/sd/c.jpg")));
        assertEquals(Arrays.asList("http://img.example/1.jpg", "/sd/b.jpg", "/sd/c.jpg"), adapter.getData());

        // An empty pick changes nothing.
        adapter.replaceMedia(new ArrayList<MediaItem>());
        assertEquals(3, adapter.getItemCount());
    }
}
