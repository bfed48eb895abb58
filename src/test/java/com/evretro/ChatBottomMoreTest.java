/*
 * Opens a chat between two fresh accounts and taps an item of the more panel: position 2 starts
 * the map picker and position 0 the album picker. Neither picker runs for real. The map is built
 * from the pick intent and fed a location fix by hand. The album's result is made up as one video
 * MediaItem. Each result is handed back with receiveResult, and lastSent waits for the
 * conversation's last message to reach SUCCESS before the test checks its body and the bubble
 * shown in the chat list.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.almenix.album.MediaSelectActivity;
import com.almenix.album.model.MediaItem;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.evretro.db.entity.ImageRecord;
import com.evretro.fragment.BasicMapFragment;
import com.evretro.stub.StubServer;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.ArrayList;

/** The chat's "more" panel: a place picked on the map and a video picked in the album are sent. */
@RunWith(RobolectricTestRunner.class)
public class ChatBottomMoreTest {

    /**
     * Set by tapMoreItem and read by lastSent, so lastSent gives a usable result only after
     * tapMoreItem has run in the same test.
     */
    private ImageRecord peer;

    /** Opens a chat with a user of its own and taps the panel's item at that position. */
    private ChatActivity tapMoreItem(String peerMobile, String myMobile, int position) throws Exception {
        StubServer server = StubServer.shared();
        GroupScreens.signIn(server, peerMobile);
        peer = GroupScreens.user;
        GroupScreens.signIn(server, myMobile);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("toChat", peer);
        ChatActivity chat = GroupScreens.open(ChatActivity.class, intent, server.accounts);
        chat.findViewById(R.id.chat_bottom_toolbar_more).performClick();
        RecyclerView items = chat.findViewById(R.id.chat_bottom_toolbar_more_container);
        items.measure(0, 0);
        // Laid out by hand so the holder at the tapped position exists; Robolectric does no layout
        // pass itself.
        items.layout(0, 0, 480, 400);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        return chat;
    }

    private EMMessage lastSent() throws Exception {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(peer.getChatUsername());
        // Both conditions matter: without the status check, a message still being sent would be
        // returned and its body checked too early.
        GroupScreens.idleUntil(() -> conversation.getLastMessage() != null && conversation.getLastMessage().status() == EMMessage.Status.SUCCESS);
        return conversation.getLastMessage();
    }

    @Test
    public void placePickedOnTheMapIsSent() throws Exception {
        // Granted before the panel is tapped, so the map can take a location without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ChatActivity chat = tapMoreItem("13800001361", "13800001362", 2);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        SimpleMapActivity map = Robolectric.buildActivity(SimpleMapActivity.class, pick).setup().get();
        // Registers a place a hair from the fix below, with the same city code, so the map can
        // resolve the fix to this address.
        Places.add("The Bund", "1 Bund Road", "021", new LatLonPoint(31.2401, 121.4901));
        // the device's fix near the Bund, with no address, handed to the map's location listener
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.24);
        fix.setLongitude(121.49);
        fix.setCityCode("021");
        ((BasicMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.content)).onLocationChanged(fix);
        Screens.shows(map, "1 Bund Road");
        shadowOf(map).clickMenuItem(R.id.action_simple_map_confirm);
        // Robolectric does not pass results between activities, so the map's result code and
        // intent are delivered to the chat by hand against the original pick intent.
        shadowOf(chat).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        // The sent location message carries the picked address, and the chat list's location
        // bubble shows the same text.
        assertEquals("1 Bund Road", ((EMLocationMessageBody) lastSent().getBody()).getAddress());
        TextView shown = GroupScreens.list(chat).findViewById(R.id.chat_msg_location_desc);
        assertEquals("1 Bund Road", shown.getText().toString());
    }

    @Test
    public void videoPickedInTheAlbumIsSent() throws Exception {
        ChatActivity chat = tapMoreItem("13800001363", "13800001364", 0);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        // Position 0 must have started the album picker; the test then stands in for its result.
        assertEquals(MediaSelectActivity.class.getName(), pick.getComponent().getClassName());
        // a 4 s clip as the picker's loader describes a video
        MediaItem video = new MediaItem();
        // Only the path, the kind and the 4000 ms duration are filled, the fields the picker sets
        // for a video.
        video.path = GroupScreens.image("trip.mp4").getAbsolutePath();
        video.isImage = false;
        video.duration = 4000;
        // the device's decoder knows the clip, for its thumbnail
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        // The frame time is in microseconds, so 2000000 is 2 s, inside the 4 s clip.
        ShadowMediaMetadataRetriever.addFrame(video.path, 2000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        ArrayList<MediaItem> picked = new ArrayList<>();
        picked.add(video);
        // The chat reads the picked items from the selectedMedias extra of a RESULT_OK reply.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedMedias", picked));

        assertEquals(EMMessage.Type.VIDEO, lastSent().getType());
        TextView time = GroupScreens.list(chat).findViewById(R.id.chat_msg_video_time);
        // The 4000 ms duration is shown as whole minutes and seconds: 4 s gives "00:04".
        assertEquals("00:04", time.getText().toString());
    }
}
