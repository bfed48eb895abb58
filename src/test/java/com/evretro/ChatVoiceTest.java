/*
 * Tests voice messages in a chat. A shadow MediaRecorder named Microphone writes three bytes to
 * the recorder's output when started, or nothing while silent is set. openRecorder grants the
 * audio permission, mounts external storage, opens the chat and switches to the voice panel. The
 * tests press and release the recorder view, waiting on its time label: a one-second hold is sent,
 * an instant release is refused as too short, and an empty recording is refused with the
 * no-permission message. A received voice message shows as unread until a tap plays it and marks
 * it listened.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evretro.db.entity.ImageRecord;
import com.evretro.stub.StubServer;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Voice messages: held down on the recorder, sent on release, and the peer has it; a received one plays on a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatVoiceTest.Microphone.class)
public class ChatVoiceTest {

    /** The device's recorder: writes a few bytes of sound to its output file when started, unless silent. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Static and shared by every test, so a test that sets it must clear it again, as the
         * finally block below does.
         */
        static boolean silent;

        @Implementation
        @Override
        protected void start() {
            // The parent start runs first, so the shadow's own state is kept in every case.
            super.start();
            if (silent) return;
            try {
                // Writes to the path the app gave the recorder; these three bytes are the size the
                // send test checks on the received file.
                Files.write(Paths.get(getOutputPath()), new byte[]{1, 2, 3});
            } catch (java.io.IOException e) {
                // Wrapped unchecked, because start() cannot throw IOException.
                throw new IllegalStateException(e);
            }
        }
    }

    private static MotionEvent touch(int action) {
        // Down and event time are both now, so each event stands alone and only the time between
        // the calls makes the hold.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
    }

    /** Opens a chat with the peer, as the signed-in user, with the voice panel shown. */
    private static ChatActivity openRecorder(ImageRecord peer) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The recorder writes to external storage, so the storage state is set to mounted before
        // the chat opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("toChat", peer);
        ChatActivity chat = GroupScreens.open(ChatActivity.class, intent, StubServer.shared().accounts);
        chat.findViewById(R.id.chat_bottom_toolbar_voice).performClick();
        return chat;
    }

    @Test
    public void heldRecordingIsSentOnRelease() throws Exception {
        StubServer server = StubServer.shared();
        GroupScreens.signIn(server, "13800001351");
        ImageRecord peer = GroupScreens.user;
        GroupScreens.signIn(server, "13800001352");
        String me = GroupScreens.user.getChatUsername();
        ChatActivity chat = openRecorder(peer);

        View recorder = chat.findViewById(R.id.chat_bottom_toolbar_voice_recorder);
        // The recorder must consume the down event; otherwise the view gets no later events and
        // the up would do nothing.
        assertTrue(recorder.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN)));
        TextView time = chat.findViewById(R.id.chat_bottom_toolbar_voice_record_time);
        // Holding until the label reads "00:01" makes the recording one second long, the length
        // checked on the received message.
        GroupScreens.idleUntil(() -> "00:01".equals(time.getText().toString()));
        recorder.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        GroupScreens.idleUntil(() -> GroupScreens.list(chat).findViewById(R.id.chat_msg_voice_time) != null);

        // Logging back in as the peer brings in the sent message; the conversation is keyed by the
        // sender's chat name.
        GroupScreens.logIn("13800001351");
        GroupScreens.idleUntil(() -> EMClient.getInstance().chatManager().getConversation(me) != null);
        EMMessage received = EMClient.getInstance().chatManager().getConversation(me).getLastMessage();
        // One second long, and the file holds the three bytes Microphone wrote.
        assertEquals(1, ((EMVoiceMessageBody) received.getBody()).getLength());
        assertEquals(3, Files.size(Paths.get(((EMVoiceMessageBody) received.getBody()).getLocalUrl())));
    }

    @Test
    public void recordingReleasedAtOnceIsTooShortAndNotSent() throws Exception {
        StubServer server = StubServer.shared();
        GroupScreens.signIn(server, "13800001355");
        ImageRecord peer = GroupScreens.user;
        GroupScreens.signIn(server, "13800001356");
        ChatActivity chat = openRecorder(peer);

        View recorder = chat.findViewById(R.id.chat_bottom_toolbar_voice_recorder);
        recorder.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // No idling between down and up, so the recording lasts no time and is refused.
        recorder.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        assertEquals(chat.getString(R.string.error_msg_record_voice_too_short), ShadowToast.getTextOfLatestToast());
        // Nothing was added to the conversation.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(peer.getChatUsername()).getAllMessages().size());
    }

    @Test
    public void recordingThatWroteNothingIsRefusedForWantOfPermission() throws Exception {
        StubServer server = StubServer.shared();
        GroupScreens.signIn(server, "13800001357");
        ImageRecord peer = GroupScreens.user;
        GroupScreens.signIn(server, "13800001358");
        ChatActivity chat = openRecorder(peer);

        View recorder = chat.findViewById(R.id.chat_bottom_toolbar_voice_recorder);
        TextView time = chat.findViewById(R.id.chat_bottom_toolbar_voice_record_time);
        // With silent set, the output file stays empty; the finally block clears it so later tests
        // get bytes written again.
        Microphone.silent = true;
        try {
            recorder.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
            GroupScreens.idleUntil(() -> "00:01".equals(time.getText().toString()));
            recorder.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        } finally {
            Microphone.silent = false;
        }
        // The audio permission was granted, yet an empty recording gives the no-permission
        // message.
        assertEquals(chat.getString(R.string.error_msg_record_voice_no_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(peer.getChatUsername()).getAllMessages().size());
    }

    @Test
    public void receivedVoicePlaysOnTapAndCountsAsListened() throws Exception {
        StubServer server = StubServer.shared();
        GroupScreens.signIn(server, "13800001353");
        String me = GroupScreens.user.getChatUsername();
        GroupScreens.signIn(server, "13800001354");
        ImageRecord peer = GroupScreens.user;
        // The peer sends a voice message of length 2 with a file from GroupScreens.image to the
        // first account.
        EMMessage voice = EMMessage.createSendMessage(EMMessage.Type.VOICE);
        voice.addBody(new EMVoiceMessageBody(GroupScreens.image("hello.amr"), 2));
        voice.setTo(me);
        EMClient.getInstance().chatManager().sendMessage(voice);

        GroupScreens.logIn("13800001353");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("toChat", peer);
        ChatActivity chat = GroupScreens.open(ChatActivity.class, intent, server.accounts);
        GroupScreens.idleUntil(() -> GroupScreens.list(chat).findViewById(R.id.chat_msg_voice_time) != null);
        // Before any tap, the unread mark is shown.
        assertEquals(View.VISIBLE, GroupScreens.list(chat).findViewById(R.id.chat_msg_voice_status_unread).getVisibility());
        EMMessage received = EMClient.getInstance().chatManager().getConversation(peer.getChatUsername()).getLastMessage();
        // the device's player knows the downloaded clip
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((EMVoiceMessageBody) received.getBody()).getLocalUrl()),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        // A tap on the bubble's content starts playback.
        GroupScreens.list(chat).findViewById(R.id.chat_msg_content).performClick();

        // The message counts as listened, and then the unread mark goes away; each waits on the
        // looper in turn.
        GroupScreens.idleUntil(received::isListened);
        GroupScreens.idleUntil(() -> GroupScreens.list(chat).findViewById(R.id.chat_msg_voice_status_unread).getVisibility() != View.VISIBLE);
    }
}
