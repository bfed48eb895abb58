/*
 * Runs AlbumManager against the shared StubServer. An album is created on a template seeded in the
 * server. Two media items are added through an Album and read back, reordered by entity id, and
 * then one is deleted. Each step is checked by reading the album's items again. titles turns an
 * item list into one string, so the order can be checked in a single assertion.
 */
package com.evretro.model;

import static org.junit.Assert.assertEquals;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.Album;
import com.evretro.entity.MediaItem;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.album.AlbumItemJson;
import com.evretro.entity.json.album.AlbumJson;
import com.evretro.entity.json.user.UserMediaJson;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * AlbumManager against the back end's replacement: an album made on a template, two items added,
 * put in the other order and one deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumManagerTest {

    /**
     * Builds a picture item whose id and uri are both the given path, so each item is told apart
     * by its file name.
     */
    private static MediaItem item(String uri) {
        UserMediaJson media = new UserMediaJson();
        media.id = uri;
        media.uri = uri;
        media.video = false;
        return new MediaItem(media);
    }

    /**
     * Joins the last path segment of each mediaUri with spaces, for example "albums/a.png" and
     * "albums/b.png" give "a.png b.png". An empty list gives "".
     */
    private static String titles(List<AlbumItemJson> items) {
        StringBuilder b = new StringBuilder();
        for (AlbumItemJson i : items) b.append(i.mediaUri.substring(i.mediaUri.lastIndexOf('/') + 1)).append(' ');
        return b.toString().trim();
    }

    @Test
    public void itemsAreAddedSortedAndDeleted() throws Exception {
        StubServer server = StubServer.shared();
        BaseManager.serverHost = server.getHost();
        AlbumManager manager = new AlbumManager(RuntimeEnvironment.getApplication());
        NoteRecord user = Answer.account(server, "13800000071");
        // The template is added under a new "Classic" type with a size of 640 by 480, and its id
        // is what the album is created on.
        String tpl = server.albums.addTpl(server.albums.addTplType("Classic"), 640, 480);
        Answer<AlbumJson> created = new Answer<>();
        manager.createAlbum(user, "Summer", tpl, created);
        AlbumJson album = created.await();
        // The created album refers back to the template it was made on.
        assertEquals(tpl, album.albumTpl.entityId);
        Album items = new Album(album.entityId);
        items.addItem(item("albums/a.png"));
        items.addItem(item("albums/b.png"));
        Answer<AlbumItemJson> added = new Answer<>();
        // The items collected in the Album are queried against the album's entity id, and the
        // result lists them in the order they were added.
        manager.queryAlbumItems(user, items, added);
        List<AlbumItemJson> both = added.awaitList();
        assertEquals("a.png b.png", titles(both));

        Answer<BaseJson> sorted = new Answer<>();
        // The ids are passed in reverse, b then a, so a successful sort shows up as "b.png a.png".
        manager.sortAlbumItems(user, album.entityId, Arrays.asList(both.get(1).entityId, both.get(0).entityId), true, sorted);
        assertEquals(0, sorted.await().code);
        Answer<AlbumItemJson> resorted = new Answer<>();
        manager.queryAlbumItemsById(user, album.entityId, resorted);
        assertEquals("b.png a.png", titles(resorted.awaitList()));
        Answer<BaseJson> deleted = new Answer<>();
        // Only a.png's entity id is deleted, which leaves b.png alone.
        manager.deleteAlbumItems(user, album.entityId, Arrays.asList(both.get(0).entityId), deleted);
        assertEquals(0, deleted.await().code);
        manager.onPrepare();
        Answer<AlbumItemJson> left = new Answer<>();
        manager.queryAlbumItemsById(user, album.entityId, left);
        assertEquals("b.png", titles(left.awaitList()));
    }
}
