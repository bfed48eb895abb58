/*
 * Plays chat voice messages one at a time through the shared MediaPlayerManager, then moves on by
 * itself to the next unlistened received voice message. A play call stops the current clip, stores
 * the request as pendingMessage, and then plays the local file, starts a background download, or
 * only shows a toast, depending on direction and status. playingMessage is set only when the
 * player reports onStart. On completion the next message is chosen from the list given to
 * setMessageList, and the registered listeners hear of each prepare, start, stop and download
 * event.
 */
package com.evretro.util;

import android.content.Context;
import android.os.AsyncTask;

import com.evretro.R;
import com.evretro.ijkplayer.services.MediaPlayerManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.util.EMLog;
import com.almenix.lib.util.ToastUtil;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VoicePlayQueue {
    /**
     * pendingMessage is the last message asked to play, playingMessage is the one the player has
     * started, and nextMessage is the candidate found by updateNextMessage.
     */
    Context context;
    boolean stopped;
    EMMessage pendingMessage;
    EMMessage playingMessage;
    EMMessage nextMessage;
    List<EMMessage> messageList;
    /**
     * LinkedHashSet keeps listeners unique and in registration order. Each DownloadTask gets this
     * same set, so changes made before a download finishes decide who is notified.
     */
    Set<VoicePlayListener> listeners = new LinkedHashSet<>();
    static VoicePlayQueue instance;

    protected VoicePlayQueue(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Created lazily under the class lock, and a context passed on later calls is ignored.
     */
    public static synchronized VoicePlayQueue getInstance(Context context) {
        if (instance == null) {
            instance = new VoicePlayQueue(context);
        }
        return instance;
    }

    final MediaPlayerManager.PlayerEventListener playerListener = new MediaPlayerManager.EmptyPlayerEventListener() {
        @Override
        public void onStop(IMediaPlayer mp) {
            notifyPlaying();
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            // Listeners get onPlayStop while playingMessage is still set. It is then cleared, so
            // playNext starts from an idle state.
            notifyPlaying();
            playingMessage = null;
            playNext();
        }

        @Override
        public void onStart(IMediaPlayer mp) {
            // pendingMessage is not cleared here, so after completion updateNextMessage can still
            // find this message's place in the list.
            playingMessage = pendingMessage;
            if (playingMessage != null) {
                for (VoicePlayListener listener : listeners) {
                    if (listener != null) {
                        listener.onPlayStart(playingMessage);
                    }
                }
            }
        }
    };

    private boolean isSameMessage(EMMessage message1, EMMessage message2) {
        // Messages match by message ID, and a null on either side means no match.
        if (message1 != null && message2 != null && message1.getMsgId().equals(message2.getMsgId())) {
            return true;
        }
        return false;
    }

    public void stop() {
        stopped = true;
        pendingMessage = null;
        nextMessage = null;
        // Only a started clip needs stopping in the player. A message that is still downloading or
        // preparing just loses its pending slot.
        if (playingMessage == null)
            return;
        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) playingMessage.getBody();
        MediaPlayerManager.getInstance(context).stopSource(voiceBody.getLocalUrl());
        playingMessage = null;
    }

    public void setListener(VoicePlayListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void play(EMMessage message) {
        if (message == null)
            return;
        if (message.getType() != EMMessage.Type.VOICE) {
            return;
        }
        // Stopping first clears the pending message, the next candidate and any current clip, so
        // only one request is live at a time.
        stop();
        stopped = false;
        pendingMessage = message;
        boolean isReceiver = pendingMessage.direct() != EMMessage.Direct.SEND;
        if (isReceiver) {
            EMMessage.Status status = pendingMessage.status();
            EMVoiceMessageBody voiceMessageBody = (EMVoiceMessageBody) pendingMessage.getBody();
            String tip = context.getResources().getString(R.string.progress_msg_download);

            // A received message with its file present plays at once. SUCCESS with the file
            // missing is reset to INPROGRESS and downloaded again, INPROGRESS only shows the toast
            // and drops the request, and FAIL retries the download. Any other status does nothing.
            if (status == EMMessage.Status.SUCCESS) {
                File file = new File(voiceMessageBody.getLocalUrl());
                EMLog.e("EMVoicePlayQueue", "file exists:" + file.exists() + ",file isFile:" + file.isFile());
                if (!(file.exists() && file.isFile())) {
                    pendingMessage.setStatus(EMMessage.Status.INPROGRESS);
                    ToastUtil.showText(context, tip);
                    // The download does not start playback. Listeners get onDownloaded and must
                    // call play again.
                    new DownloadTask(listeners).execute(pendingMessage);
                    EMLog.e("EMVoicePlayQueue", "file not exist");
                } else {
                    playLocalVoice();
                }
            } else if (status == EMMessage.Status.INPROGRESS) {
                pendingMessage = null;
                ToastUtil.showText(context, tip);
            } else if (status == EMMessage.Status.FAIL) {
                ToastUtil.showText(context, tip);
                new DownloadTask(listeners).execute(pendingMessage);
            }

        } else {
            playLocalVoice();

        }
    }

    public void setMessageList(List<EMMessage> messages) {
        messageList = messages;
    }

    private static class DownloadTask extends AsyncTask<EMMessage, Void, EMMessage> {

        Collection<VoicePlayListener> listeners;

        public DownloadTask(Collection<VoicePlayListener> listeners) {
            this.listeners = listeners;
        }

        @Override
        protected EMMessage doInBackground(EMMessage... messages) {
            // This runs off the main thread. The message is returned so onPostExecute can mark it
            // SUCCESS and notify listeners on the main thread.
            EMClient.getInstance().chatManager().downloadAttachment(messages[0]);
            return messages[0];
        }

        @Override
        protected void onPostExecute(EMMessage message) {
            onDownloaded(message);
        }

        protected void onDownloaded(EMMessage message) {
            message.setStatus(EMMessage.Status.SUCCESS);
            for (VoicePlayListener listener : listeners) {
                if (listener != null) {
                    listener.onDownloaded(message);
                }
            }
        }

    }


    private void playLocalVoice() {
        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) pendingMessage.getBody();
        String voiceLocalUrl = voiceBody.getLocalUrl();
        // A missing file ends silently: no prepare event is sent and playingMessage stays unset.
        if (!new File(voiceLocalUrl).exists()) {
            return;
        }
        for (VoicePlayListener listener : listeners) {
            if (listener != null) {
                listener.onPlayPrepare(pendingMessage);
            }
        }
        MediaPlayerManager manager = MediaPlayerManager.getInstance(context);
        // Routing follows the chat options' speaker setting and is applied before play starts.
        manager.route(com.b.a.chat.ChatHelper.getInstance(context).getOptions().isSpeakerEnabled());
        manager.addListener(playerListener).play(voiceLocalUrl);

    }



    protected void notifyPlaying() {
        if (playingMessage != null) {
            for (VoicePlayListener listener : listeners) {
                if (listener != null) {
                    listener.onPlayStop(playingMessage);
                }
            }
        }
    }

    public void removeListener(VoicePlayListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * True only between the player's onStart and the next stop() or completion, not while a
     * message downloads or prepares.
     */
    public boolean isPlaying(EMMessage message) {
        return isSameMessage(playingMessage, message);
    }

    // picks the first unlistened received voice message after the current one
    private void updateNextMessage(){
        // Moving on happens only after a received message. If the pending message is not in the
        // list, the loop ends with nextMessage null.
        if(messageList!=null&&messageList.size()>0&&pendingMessage!=null&&pendingMessage.direct()==EMMessage.Direct.RECEIVE){
            nextMessage=null;
            boolean after=false;
            for(EMMessage message:messageList){
                if(message.getMsgId().equals(pendingMessage.getMsgId())){
                    after=true;
                }else if(after&&message.getType()==EMMessage.Type.VOICE&&message.direct()==EMMessage.Direct.RECEIVE&&!message.isListened()){
                    nextMessage=message;
                    return;
                }
            }
        }else{
            nextMessage=null;
        }
    }

    public void playNext(){
        updateNextMessage();
        if(nextMessage!=null){
            play(nextMessage);
        }else{
            stop();
        }
    }

    public interface VoicePlayListener {
        void onDownloaded(EMMessage message);

        void onPlayStart(EMMessage message);

        void onPlayStop(EMMessage message);

        void onPlayPrepare(EMMessage message);
    }
}
