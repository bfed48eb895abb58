/*
 * Runs each album screen against the stub server, creating albums through the app's AlbumManager.
 * Each test signs a user in, seeds an album or a template, builds the screen with Robolectric and
 * drives its views. Lists are measured and laid out by hand so their rows exist. Results are
 * checked by querying the manager again, or by reading the stub server's stored files.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evretro.db.entity.NoteRecord;
import com.almenix.album.MediaSelectActivity;
import com.evretro.entity.Album;
import com.evretro.entity.MediaItem;
import com.evretro.entity.json.album.AlbumItemJson;
import com.evretro.entity.json.user.UserMediaJson;
import com.evretro.widget.AlbumItemPreviewCurlView;
import com.evretro.entity.json.album.AlbumJson;
import com.evretro.model.ManagerProvider;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The album screens against the back end's replacement. */
@RunWith(RobolectricTestRunner.class)
public class AlbumScreensTest {

    /**
     * Set by every createAlbum call to the template type it added. The edit test reads it to add a
     * second template of the album's own type, so it holds a value only after createAlbum has run.
     */
    private static String tplType;

    /**
     * Each call adds a fresh template type with one 640x480 template on the server, then creates
     * the album on that template through the app's manager.
     */
    private static AlbumJson createAlbum(StubServer server, NoteRecord user, String title) throws Exception {
        tplType = server.albums.addTplType("Classic");
        String tpl = server.albums.addTpl(tplType, 640, 480);
        return Screens.await(c -> ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getAlbumManager()
                .createAlbum(user, title, tpl, c));
    }

    @Test
    public void albumsListShowsTheUsersAlbumAndDeletesIt() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord user = GroupScreens.signIn(server, "13800001601");
        createAlbum(server, user, "Summer");
        AlbumsActivity activity = Robolectric.buildActivity(AlbumsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_list);
        // Waits until the adapter holds more than one item; the album's row is then read at
        // position 0.
        GroupScreens.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // RecyclerView makes its child rows only during layout, so the list is measured and laid
        // out by hand; without this, getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Summer", ((TextView) list.getChildAt(0).findViewById(R.id.item_album_title)).getText().toString());
        // the row's delete action, confirmed
        list.getChildAt(0).findViewById(R.id.item_album_action_del).performClick();
        // The confirmation dialog is recognised by its message, so the test waits until the latest
        // dialog shows that text.
        String ask = activity.getString(R.string.alert_msg_album_del);
        GroupScreens.idleUntil(() -> ShadowDialog.getLatestDialog() != null && Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(ask));
        ArrayList<View> confirm = new ArrayList<>();
        // Collects the dialog's views whose text matches "confirm" and clicks the first of them.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, activity.getString(R.string.confirm), View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        // Waits until the manager's query returns no albums for the user, which means the server
        // has deleted the album.
        GroupScreens.idleUntil(() -> Screens.<AlbumJson>awaitList(c -> ManagerProvider.getInstance(activity).getAlbumManager().queryAlbums(user, c)).isEmpty());
        // and its row leaves the list
        GroupScreens.idleUntil(() -> !Screens.text(list).contains("Summer"));
    }

    @Test
    public void albumIsCreatedOnATemplateAndThePickedPhotosAdded() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord user = GroupScreens.signIn(server, "13800001602");
        server.albums.addTpl(server.albums.addTplType("Travel"), 640, 480);
        AlbumAddActivity activity = Robolectric.buildActivity(AlbumAddActivity.class).setup().get();
        RecyclerView tpls = activity.findViewById(R.id.album_add_tpl_list);
        // The template list loads from the server; the test waits for at least one row before
        // laying it out.
        GroupScreens.idleUntil(() -> tpls.getAdapter().getItemCount() > 0);
        tpls.measure(0, 0);
        tpls.layout(0, 0, 480, 300);
        // Selects the only template before submitting.
        tpls.getChildAt(0).performClick();
        // A submit with an empty title must only show the title-empty toast.
        activity.findViewById(R.id.album_add_submit).performClick();
        assertEquals(activity.getString(R.string.alert_msg_album_title_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.album_add_title)).setText("Trip");
        activity.findViewById(R.id.album_add_submit).performClick();
        // After a valid submit the screen starts the media picker for a result; the test waits
        // until that start is recorded.
        GroupScreens.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaSelectActivity.class.getName(), pick.getComponent().getClassName());

        // A three-byte file in the cache directory is the picked photo; its length of 3 is checked
        // at the end against what the server stored.
        File photo = new File(activity.getCacheDir(), "trip.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        com.almenix.album.model.MediaItem picked = new com.almenix.album.model.MediaItem();
        picked.path = photo.getAbsolutePath();
        picked.isImage = true;
        ArrayList<com.almenix.album.model.MediaItem> medias = new ArrayList<>();
        medias.add(picked);
        // The picker's answer carries the picked media under "selectedMedias" with RESULT_OK, as
        // MediaSelectActivity's result would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedMedias", medias));
        // The screen finishes once the album and its photo are saved, so the checks below run
        // after the upload.
        GroupScreens.idleUntil(activity::isFinishing);
        List<AlbumJson> albums = Screens.awaitList(c -> ManagerProvider.getInstance(activity).getAlbumManager().queryAlbums(user, c));
        assertEquals("Trip", albums.get(0).title);
        List<AlbumItemJson> items = Screens.awaitList(c -> ManagerProvider.getInstance(activity).getAlbumManager()
                .queryAlbumItemsById(user, albums.get(0).entityId, c));
        assertEquals(1, items.size());
        // The server's stored file for the item must be the same three bytes that were written.
        assertEquals(3, server.files.file(items.get(0).mediaUri).length);
    }

    /** An album of the user with one photo (albums/one.png), added through the app's manager. */
    private static AlbumJson albumWithAPhoto(StubServer server, NoteRecord user) throws Exception {
        // An album named "Garden" on a fresh template.
        AlbumJson created = createAlbum(server, user, "Garden");
        UserMediaJson media = new UserMediaJson();
        // Id and uri share the same path, which the preview test later finds at the end of the
        // item's mediaUri.
        media.id = media.uri = "albums/one.png";
        media.video = false;
        Album photos = new Album(created.entityId);
        photos.addItem(new MediaItem(media));
        // queryAlbumItems is given an Album that holds the new item, which is how this fixture
        // adds the photo; the test waits on the result.
        Screens.<AlbumItemJson>awaitList(c -> ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getAlbumManager()
                .queryAlbumItems(user, photos, c));
        return created;
    }

    @Test
    public void previewTurnsFromTheCoverToThePhotos() throws Exception {
        StubServer server = GroupScreens.server();
        AlbumJson garden = albumWithAPhoto(server, GroupScreens.signIn(server, "13800001604"));
        AlbumDetailPreviewActivity activity = Robolectric.buildActivity(AlbumDetailPreviewActivity.class,
                new Intent().putExtra("album", garden)).setup().get();
        AlbumItemPreviewCurlView pages = activity.findViewById(R.id.album_detail_preview_curl);
        // Waits until the first page has loaded. Page 0 is the cover, titled with the album's
        // name, and page 1 is the photo.
        GroupScreens.idleUntil(() -> pages.getCurAlbumItem() != null);
        assertEquals("Garden", pages.getCurAlbumItem().title);
        pages.setCurrentIndex(1);
        assertTrue(pages.getCurAlbumItem().mediaUri.endsWith("albums/one.png"));
    }

    @Test
    public void detailRenamesTheAlbumAndListsItsPhotos() throws Exception {
        StubServer server = GroupScreens.server();
        AlbumJson garden = albumWithAPhoto(server, GroupScreens.signIn(server, "13800001605"));
        AlbumDetailActivity activity = Robolectric.buildActivity(AlbumDetailActivity.class,
                new Intent().putExtra("album", garden)).setup().get();
        RecyclerView photos = activity.findViewById(R.id.recycler_list);
        // Waits until the photo list holds more than one item before renaming.
        GroupScreens.idleUntil(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() > 1);
        // Passes the new title in through the screen's onInput, the same path its input dialog's
        // answer takes.
        activity.onInput(1, "Backyard");
        TextView title = activity.albumTitle;
        // The title view changes only after the rename comes back, so the test polls for it.
        GroupScreens.idleUntil(() -> "Backyard".equals(title.getText().toString()));
    }

    @Test
    public void editPutsTheAlbumOnAnotherTemplateOfItsType() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord user = GroupScreens.signIn(server, "13800001606");
        AlbumJson album = createAlbum(server, user, "Snow");
        // A second template of the same type as the album's, at 480x640, so the edit screen has
        // two templates to choose from.
        String other = server.albums.addTpl(tplType, 480, 640);
        // the detail screen's edit action
        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class, new Intent().putExtra("album", album)).setup().get();
        // editAlbum starts the edit screen, whose intent is then used to build AlbumEditActivity.
        detail.editAlbum();
        AlbumEditActivity edit = Robolectric.buildActivity(AlbumEditActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView tpls = edit.findViewById(R.id.album_edit_tpl_list);
        // A count of two means both templates of the type are listed.
        GroupScreens.idleUntil(() -> tpls.getAdapter().getItemCount() == 2);
        tpls.measure(0, 0);
        tpls.layout(0, 0, 480, 300);
        // Picks the second row; the assertion below shows it is the new template.
        tpls.getChildAt(1).performClick();
        shadowOf(edit).clickMenuItem(R.id.action_save);
        GroupScreens.idleUntil(edit::isFinishing);
        List<AlbumJson> albums = Screens.awaitList(c -> ManagerProvider.getInstance(edit).getAlbumManager().queryAlbums(user, c));
        // The saved album must now point at the second template's id.
        assertEquals(other, albums.get(0).albumTpl.entityId);
    }
}
