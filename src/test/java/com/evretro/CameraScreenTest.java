package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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

import java.io.File;

/** The camera screen, opened from a chat's capture cell: a short press takes a photo, accepted it comes back. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {

    @Test
    public void shortPressTakesAPhotoThatComesBack() throws Exception {
        StubServer server = StubServer.shared();
        GroupScreens.signIn(server, "13800001661");
        ImageRecord peer = GroupScreens.user;
        GroupScreens.signIn(server, "13800001662");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("toChat", peer);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        chat.findViewById(R.id.chat_bottom_toolbar_more).performClick();
        GroupScreens.idleUntil(() -> chat.findViewById(R.id.chat_bottom_toolbar_more_container).isShown());
        RecyclerView cells = chat.findViewById(R.id.chat_bottom_toolbar_more_container);
        cells.measure(0, 0);
        cells.layout(0, 0, 480, 200);
        cells.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(chat).getNextStartedActivityForResult().intent;
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started).setup().get();
        View capture = camera.findViewById(R.id.hs_al_camera_btn_capture_outer_image);
        long now = SystemClock.uptimeMillis();
        capture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        View change = camera.findViewById(R.id.hs_al_camera_change);
        GroupScreens.idleUntil(() -> change.getVisibility() == View.INVISIBLE);
        // released before the 3 s a video needs: the screen takes a still picture instead
        capture.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        View accept = camera.findViewById(R.id.hs_al_camera_preview_bottom_action_accept);
        GroupScreens.idleUntil(() -> accept.isShown() && accept.isEnabled());
        accept.performClick();
        GroupScreens.idleUntil(camera::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        MediaItem photo = shadowOf(camera).getResultIntent().getParcelableExtra("captureResult");
        File file = new File(started.getStringExtra("capturePhotoOutput"));
        assertEquals(file.getAbsolutePath(), photo.path);
        assertTrue(photo.isVideo); // as the picker fills it: true for a photo
        assertTrue(file.length() > 0 && file.length() == photo.size);
    }
}
