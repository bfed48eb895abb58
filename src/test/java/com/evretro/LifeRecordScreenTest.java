/*
 * Tests the life record tab of the main screen against the stub server. A signed-in user with one
 * child and one tag opens the tab and hands it picked media as an activity result. The test then
 * asks the app's manager whether the media reached the child's timeline. Other cases cover the
 * signed-out placeholder leading to sign-in, refusal of an over-long video, capture through the
 * picker's camera cell, and deleting from the image preview. openTab waits for the filter list
 * before any interaction. timeline returns null until the first group exists, so callers poll it
 * inside idleUntil.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.almenix.album.CameraActivity;
import com.almenix.album.MediaSelectActivity;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.user.file.UserLifeRecordImageGroupJson;
import com.evretro.fragment.MainUserLifeRecordFragment;
import com.evretro.model.ManagerProvider;
import com.evretro.model.UserLifeRecordManager;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The life record tab of the main screen against the back end's replacement. */
@RunWith(RobolectricTestRunner.class)
public class LifeRecordScreenTest {

    @Test
    public void timelineShowsTagsAndTheSubmittedPhotos() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord user = GroupScreens.signIn(server, "13800001603");
        // addFamilyMember returns the child's id, which keys every later timeline query.
        long child = server.users.addFamilyMember(user.getUid(), "Mia", "CHILD");
        server.lifeRecords.addTag("walk", "tags/walk.png", "first steps", "Walking");
        MainUserLifeRecordFragment tab = openTab();

        File photo = new File(tab.getActivity().getCacheDir(), "steps.png");
        // The picked file must exist on disk for the upload to read it. The test never inspects
        // its two bytes.
        Files.write(photo.toPath(), new byte[]{7, 8});
        com.almenix.album.model.MediaItem picked = new com.almenix.album.model.MediaItem();
        picked.path = photo.getAbsolutePath();
        picked.isImage = true;
        picked.mimeType = "image/png";
        ArrayList<com.almenix.album.model.MediaItem> medias = new ArrayList<>();
        medias.add(picked);
        // Request code 1 and the selectedMedias extra stand in for the picker's reply. The tab
        // reads both in onActivityResult.
        tab.onActivityResult(1, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedMedias", medias));
        // the upload's key went through the submit queue to the child's timeline
        GroupScreens.idleUntil(() -> timeline(user, child) != null);
        // Exactly one image shows the single picked photo was submitted once.
        assertEquals(1, timeline(user, child).images.size());
    }

    /** The main screen's life record tab, once it has the tags and the family. */
    private static MainUserLifeRecordFragment openTab() throws Exception {
        MainUserLifeRecordFragment tab = tab();
        RecyclerView filters = tab.getView().findViewById(R.id.main_user_life_record_filter);
        // The filter adapter gets items only after the tags and family have loaded. Tests wait for
        // that so their clicks and results reach a ready tab.
        GroupScreens.idleUntil(() -> filters.getAdapter() != null && filters.getAdapter().getItemCount() > 0);
        return tab;
    }

    /** Starts the app and opens the main screen's life record tab. */
    private static MainUserLifeRecordFragment tab() throws Exception {
        // frames (and the tab's endless loading animation) come only as the clock moves
        ShadowChoreographer.setPaused(true);
        // With the choreographer paused, each 16 ms frame fires only as the looper clock advances.
        // An animation that never ends therefore cannot keep the idle loop busy forever.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag("lifeRecord");
        // Switching tabs commits the fragment asynchronously, so it is not findable until the
        // looper runs.
        GroupScreens.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("lifeRecord") != null);
        return (MainUserLifeRecordFragment) activity.getSupportFragmentManager().findFragmentByTag("lifeRecord");
    }

    @Test
    public void signedOutTabShowsThePlaceholderThatSignsIn() throws Exception {
        GroupScreens.server();
        // Logging out before the activity is built makes the tab start signed out.
        ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getUserManager().logout();
        MainUserLifeRecordFragment tab = tab();
        View placeholder = tab.getView().findViewById(R.id.main_user_life_record_unable_load_data);
        // A non-zero width means layout has run, so the click below lands on a measured view.
        GroupScreens.idleUntil(() -> placeholder.isShown() && placeholder.getWidth() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the placeholder's image is sized and loaded
        placeholder.performClick();
        // The placeholder's click starts LoginProxyActivity, read here from the activity's
        // recorded next start.
        assertEquals(LoginProxyActivity.class.getName(), shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoOverTheLengthLimitIsRefused() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord user = GroupScreens.signIn(server, "13800001663");
        server.users.addFamilyMember(user.getUid(), "Leo", "CHILD");
        server.lifeRecords.addTag("run", "tags/run.png", "running", "Running");
        MainUserLifeRecordFragment tab = openTab();
        com.almenix.album.model.MediaItem video = new com.almenix.album.model.MediaItem();
        video.path = new File(tab.getActivity().getCacheDir(), "run.mp4").getAbsolutePath();
        // 360000 ms is six minutes, over the five-minute limit the expected message names with
        // "5".
        video.duration = 360000; // 6 minutes
        ArrayList<com.almenix.album.model.MediaItem> medias = new ArrayList<>();
        medias.add(video);
        tab.onActivityResult(1, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedMedias", medias));
        // The toast is read with no idle in between, so the length check runs synchronously inside
        // onActivityResult.
        assertEquals(tab.getString(R.string.error_msg_works_collection_form_video_duration_too_long, "5"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickersCameraCellCapturesForTheTab() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord user = GroupScreens.signIn(server, "13800001664");
        long child = server.users.addFamilyMember(user.getUid(), "Ada", "CHILD");
        server.lifeRecords.addTag("swim", "tags/swim.png", "swimming", "Swimming");
        MainUserLifeRecordFragment tab = openTab();
        View upload = tab.getView().findViewById(R.id.main_user_life_record_up_images);
        // The upload action becomes visible only once the tab has loaded.
        GroupScreens.idleUntil(() -> upload.getVisibility() == View.VISIBLE);
        MediaSelectActivity picker = tapPickersCameraCell(tab, upload);

        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The default of -1 keeps a missing extra apart from the expected 0.
        assertEquals(0, camera.getIntExtra("captureSupport", -1)); // pictures and videos, as the tab allows
        // a photo taken on the camera screen comes back through the picker and is uploaded to the child's timeline
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        com.almenix.album.model.MediaItem shot = CameraScreenTest.capture(Robolectric.buildActivity(CameraActivity.class, camera).setup().get(), Duration.ofMillis(500));
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("captureResult", shot));
        List<com.almenix.album.model.MediaItem> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selectedMedias");
        // The picker passes the camera's output path straight through as the picked item.
        assertEquals(camera.getStringExtra("capturePhotoOutput"), picked.get(0).path);
        tab.onActivityResult(1, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        GroupScreens.idleUntil(() -> timeline(user, child) != null);

        // and a video recorded there, from the picker opened again
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(4000, 0));
        MediaSelectActivity second = tapPickersCameraCell(tab, upload);
        Intent again = shadowOf(second).getNextStartedActivityForResult().intent;
        shot = CameraScreenTest.capture(Robolectric.buildActivity(CameraActivity.class, again).setup().get(), Duration.ofSeconds(4));
        shadowOf(second).receiveResult(again, Activity.RESULT_OK, new Intent().putExtra("captureResult", shot));
        tab.onActivityResult(1, Activity.RESULT_OK, shadowOf(second).getResultIntent());
        // The timeline group already exists after the photo, so the wait is for a second image
        // rather than for a non-null group.
        GroupScreens.idleUntil(() -> timeline(user, child).images.size() == 2);
        // Different URIs show the video was uploaded as its own item and did not replace the
        // photo.
        assertNotEquals(timeline(user, child).images.get(0).uri, timeline(user, child).images.get(1).uri);
    }

    /** Opens the picker from the tab's upload action and taps its first cell, the camera; returns the picker. */
    private static MediaSelectActivity tapPickersCameraCell(MainUserLifeRecordFragment tab, View upload) throws Exception {
        upload.performClick();
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class,
                shadowOf(tab.getActivity()).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.hs_al_media_select_grid);
        GroupScreens.idleUntil(() -> grid.getAdapter() != null);
        // The grid is measured and laid out by hand at 480 by 800. Without layout it has no view
        // holders, and findViewHolderForAdapterPosition would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        return picker;
    }

    /** The child's first timeline group, asked through the app's manager; null while there is none. */
    private static UserLifeRecordImageGroupJson timeline(NoteRecord user, long child) throws Exception {
        // awaitList blocks until the manager's callback delivers the list.
        List<UserLifeRecordImageGroupJson> groups = Screens.awaitList(c -> ManagerProvider.getInstance(RuntimeEnvironment.getApplication())
                .getUserLifeRecordManager().fetchTimeline(user, child, c));
        return groups.isEmpty() ? null : groups.get(0);
    }

    @Test
    public void imagesPreviewDeletesTheShownImage() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord user = GroupScreens.signIn(server, "13800001608");
        long child = server.users.addFamilyMember(user.getUid(), "Ben", "CHILD");
        UserLifeRecordManager records = ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getUserLifeRecordManager();
        // queueImageUris attaches two existing keys directly, skipping the upload. The child's
        // timeline group therefore holds two images.
        Screens.<BaseJson>await(c -> records.queueImageUris(user, child, new String[]{"life/a.png", "life/b.png"}, c));
        UserLifeRecordImageGroupJson group = timeline(user, child);
        // as a tap on the timeline's first image opens it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start records its intent on the host. The preview is then built from that recorded
        // intent, as a tap on the timeline would open it.
        UserLifeRecordImagesPreviewActivity.start(host, child, group.images, group.images.get(0));
        UserLifeRecordImagesPreviewActivity preview = Robolectric.buildActivity(UserLifeRecordImagesPreviewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView indicator = preview.findViewById(R.id.simple_image_preview_indicator);
        // The indicator reads position over total, so "1/2" means the first of two images is
        // shown.
        assertEquals("1/2", indicator.getText().toString());
        shadowOf(preview).clickMenuItem(R.id.action_delete);
        // After the deletion the same indicator settles on "1/1", with one image left.
        GroupScreens.idleUntil(() -> "1/1".equals(indicator.getText().toString()));
    }
}
