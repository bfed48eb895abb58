/*
 * Drives the camera screen end to end under Robolectric. openFromChat signs in two accounts, opens
 * a chat from the second to the first, taps the second cell of the chat's more panel, and builds
 * the camera activity from the intent the chat started for a result. capture presses the capture
 * button, lets the main looper's clock run for the hold time, releases, accepts the preview and
 * returns the MediaItem from the screen's result intent. The two tests differ only in the hold,
 * 500 ms against 4 s, and check that a photo or a video comes back.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.almenix.album.CameraActivity;
import com.almenix.album.model.MediaItem;
import com.evretro.db.entity.ImageRecord;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;

/** The camera screen, opened from a chat's capture cell: a short press takes a photo, a long one
 * records a video; accepted, the capture comes back. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {

    /** The camera screen as a chat's capture cell opens it. */
    private static CameraActivity openFromChat(String me, String peerMobile) throws Exception {
        StubServer server = StubServer.shared();
        // The first account becomes the peer: the user is read right after its signIn, before the
        // second signIn makes the other account the one that opens the chat.
        GroupScreens.signIn(server, peerMobile);
        ImageRecord peer = GroupScreens.user;
        GroupScreens.signIn(server, me);
        // Both permissions are granted before the chat or camera asks for them, so no permission
        // request gets in the way of the capture; the long press records a video, which uses audio
        // as well.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("toChat", peer);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        chat.findViewById(R.id.chat_bottom_toolbar_more).performClick();
        GroupScreens.idleUntil(() -> chat.findViewById(R.id.chat_bottom_toolbar_more_container).isShown());
        RecyclerView cells = chat.findViewById(R.id.chat_bottom_toolbar_more_container);
        // Robolectric runs no layout pass on its own, so the list is measured and laid out by
        // hand; without this, findViewHolderForAdapterPosition has no bound holder and returns
        // null.
        cells.measure(0, 0);
        cells.layout(0, 0, 480, 200);
        cells.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The camera is built from the very intent the chat started, so it carries the chat's
        // extras, such as capturePhotoOutput, which the photo test reads back.
        return Robolectric.buildActivity(CameraActivity.class, shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Holds the capture button for the given time, then accepts the preview; the screen's result. */
    static MediaItem capture(CameraActivity camera, Duration hold) throws Exception {
        View capture = camera.findViewById(R.id.hs_al_camera_btn_capture_outer_image);
        // Down and up share this down time, so they form one gesture; the up's event time comes
        // after idleFor has moved the clock on by the hold.
        long now = SystemClock.uptimeMillis();
        capture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        View change = camera.findViewById(R.id.hs_al_camera_change);
        // The release is sent only once the change view has gone invisible, the sign the test uses
        // that the press was taken.
        GroupScreens.idleUntil(() -> change.getVisibility() == View.INVISIBLE);
        // idleFor advances the looper's fake clock and runs what was posted for that span, so a 4
        // s hold costs no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(hold);
        capture.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        View accept = camera.findViewById(R.id.hs_al_camera_preview_bottom_action_accept);
        // The accept button must be both shown and enabled before the click, or performClick would
        // do nothing.
        GroupScreens.idleUntil(() -> accept.isShown() && accept.isEnabled());
        accept.performClick();
        // The result code and intent are read only after the screen is finishing, when it has set
        // them.
        GroupScreens.idleUntil(camera::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        return shadowOf(camera).getResultIntent().getParcelableExtra("captureResult");
    }

    @Test
    public void shortPressTakesAPhotoThatComesBack() throws Exception {
        CameraActivity camera = openFromChat("13800001662", "13800001661");
        // released before the 3 s a video needs: the screen takes a still picture instead
        MediaItem photo = capture(camera, Duration.ofMillis(500));
        // The chat chose the photo's output file and put it in the intent, so the returned path
        // must be that same file.
        File file = new File(camera.getIntent().getStringExtra("capturePhotoOutput"));
        assertEquals(file.getAbsolutePath(), photo.path);
        assertTrue(photo.isImage); // as the picker fills it: true for a photo
        // The file must exist with content, and the size the result reports must match its length
        // on disk.
        assertTrue(file.length() > 0 && file.length() == photo.size);
    }

    @Test
    public void longPressRecordsAVideo() throws Exception {
        // the device's player knows the recording (a 4 s clip) that the preview plays
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        CameraActivity camera = openFromChat("13800001666", "13800001665");
        MediaItem video = capture(camera, Duration.ofSeconds(4));
        assertFalse(video.isImage); // as the picker fills it: false for a video
        // A video must not land in the photo's output file, so its path differs from
        // capturePhotoOutput.
        assertFalse(video.path.equals(camera.getIntent().getStringExtra("capturePhotoOutput")));
        assertTrue(new File(video.path).exists());
    }
}
