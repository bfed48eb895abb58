/*
 * Sends one photo into a chat through the chat fragment's album path, waits for the image bubble,
 * and taps it. The intent the chat starts must open the images pager, which is then built from
 * that intent and must show "1/1" once its indicator has text.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.almenix.album.model.MediaItem;
import com.evretro.db.entity.ImageRecord;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** A chat's images: a photo sent in the chat, tapped, opens in the images pager. */
@RunWith(RobolectricTestRunner.class)
public class ChatImagesActivityTest {

    @Test
    public void sentPhotoOpensInThePager() throws Exception {
        StubServer server = StubServer.shared();
        GroupScreens.signIn(server, "13800001321");
        ImageRecord peer = GroupScreens.user;
        GroupScreens.signIn(server, "13800001322");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("toChat", peer);
        // Built directly with Robolectric rather than through GroupScreens.open.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        MediaItem photo = new MediaItem();
        photo.path = GroupScreens.image("beach.png").getAbsolutePath();
        photo.isImage = true; // as the picker's loader marks an image
        // The photo goes straight into the fragment's album sending, with no picker screen
        // involved.
        chat.chatFragment.sendAlbumPhotos(false, Collections.singletonList(photo));

        // The bubble appears only after sending has run on the looper, so the test polls for the
        // image view first.
        GroupScreens.idleUntil(() -> GroupScreens.list(chat).findViewById(R.id.chat_msg_image) != null);
        GroupScreens.list(chat).findViewById(R.id.chat_msg_content).performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatImagesActivity.class.getName(), opened.getComponent().getClassName());
        ChatImagesActivity images = Robolectric.buildActivity(ChatImagesActivity.class, opened).setup().get();
        // The indicator fills in later; the test waits for any text, then expects image 1 of 1.
        GroupScreens.idleUntil(() -> images.indicator.getText().length() > 0);
        assertEquals("1/1", images.indicator.getText().toString());
    }
}
