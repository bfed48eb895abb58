/*
 * Runs one chat screen: it loads a conversation's messages into a list adapter, sends text, voice,
 * location, image and video messages, and reacts to taps on message rows. Every outgoing or
 * pending message goes through updateStatus, which attaches a pooled MessageStatusCallback. That
 * callback batches progress, success and error reports into delayed row refreshes on the main
 * thread. Incoming messages arrive as events and are placed in time order. A video without a local
 * thumbnail is first passed to ThumbnailRequest, which creates the thumbnail and then sends the
 * message. onStart must run before any send or load, because it creates the conversation and the
 * adapter those methods use.
 */
package com.evretro.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.util.Pools;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.support.SimpleLocalRequest;
import com.logging.core.Logger;
import com.im.core.ChatCallback;
import com.b.a.chat.ChatHelper;
import com.im.core.event.ChatMessagesEvent;
import com.evretro.R;
import com.evretro.adapter.ChatMessageAdapter;
import com.evretro.adapter.listener.OnItemClickLongClickListener;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.db.entity.ImageRecord;
import com.evretro.event.chat.ChatMessageEvent;
import com.evretro.event.chat.UnreadCountEvent;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.entity.EntityDeleteEvent;
import com.evretro.event.entity.EntityLoadEvent;
import com.evretro.event.entity.EntitySaveEvent;
import com.evretro.model.callback.ResultCallback;
import com.evretro.network.ApiClient;
import com.evretro.util.ChatUtils;
import com.evretro.util.CryptoUtils;
import com.evretro.util.StringUtils;
import com.evretro.util.VoicePlayQueue;
import com.evretro.view.ChatView;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCoversionHelper;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.Direct;
import com.hyphenate.chat.EMMessage.Status;
import com.hyphenate.chat.EMMessage.Type;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.util.PathUtil;
import com.almenix.album.model.MediaItem;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.lib.util.ErrorReporter;
import com.almenix.lib.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class ChatPresenter extends PagedPresenter<ChatView> implements OnItemClickLongClickListener {

    /**
     * Number of older messages fetched per page. scrollToUnread changes it briefly to load exactly
     * the missing unread messages, then sets it back to 20.
     */
    private int pageSize = 20;

    /**
     * Stops loadData from starting again while a load is already running; finishLoading clears it.
     */
    private boolean loadingMore = false;

    ChatMessageAdapter adapter;

    VoicePlayQueue voicePlayer;

    EMChatManager chatManager;
    /**
     * Largest video allowed, in megabytes, read from a resource; sendMediaMessages turns it into
     * bytes.
     */
    int videoSizeLimit;

    EMConversation conversation;

    /**
     * Number of messages that were unread when the screen started. It stays nonzero only while the
     * unread banner is showing, and scrollToUnread uses it to pick a scroll target.
     */
    int unreadCount;

    public ChatPresenter(ChatView view) {
        super(view);
    }

    @Override
    protected void onInit() {
        // Gets the chat helper for this context before the chat manager is read from the client.
        // The change listener is created only once, so listener references already passed to user
        // fetches stay valid.
        super.onInit();
        ChatHelper.getInstance(context);
        chatManager=EMClient.getInstance().chatManager();
        if (messageChangeListener==null){
            messageChangeListener=new MessageChangeListener();
        }
        videoSizeLimit = context.getResources().getInteger(R.integer.chat_video_file_size_limit);
        voicePlayer=VoicePlayQueue.getInstance(context);
        // Puts the current user into the chat user cache that onStart later hands to the adapter.
        ChatUtils.cacheUser(userManager.refreshCurrentUser());
    }


    /**
     * Builds a location message for the current conversation and sends it through the shared
     * sendMessage path, which shows it at once.
     */
    public void sendLocationMessage(double latitude, double longitude, String locationAddress) {
        EMMessage message = EMMessage.createSendMessage(Type.LOCATION);
        message.setChatType(view.getChatType());
        EMLocationMessageBody locBody = new EMLocationMessageBody(locationAddress, latitude, longitude);
        message.addBody(locBody);
        message.setTo(view.getConversationId());
        sendMessage(message);
    }


    /**
     * Sends again the message at an adapter position, for example after an UnreadCountEvent. The
     * status goes back to CREATE so the row drops its failed state. A new status callback is
     * attached before the send so progress is reported. Unlike updateStatus, this path does not
     * check for a video thumbnail.
     */
    public void resendMessage(int position) {
        if (adapter==null) return;
        EMMessage message = adapter.getItem(position);
        if (message != null) {
            prepare();
            message.setStatus(Status.CREATE);
            adapter.notifyItemChanged(position);
            attachStatusCallback(position, message);
            chatManager.sendMessage(message);
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View itemView) {
        // Opens whatever the tapped row holds, chosen by message type. Types that are not handled
        // below, and a position that holds no message, do nothing.
        EMMessage message = adapter.getItem(viewHolder.getAdapterPosition());
        if (message != null) {
            if (message.getType() == Type.IMAGE) {
                EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
                Logger.debug("click message id:" + message.getMsgId() + " image localFullSizePath:" + imgBody.getLocalUrl());
                view.openImages(conversation.isGroup(), conversation.conversationId(), message);
            } else if (message.getType() == Type.VOICE) {
                // Tapping the voice message that is playing moves the queue on with playNext;
                // tapping any other voice message plays it.
                if (voicePlayer.isPlaying(message)) {
                    voicePlayer.playNext();
                } else {
                    voicePlayer.play(message);
                }
            } else if (message.getType() == Type.TXT) {
                // Text messages can carry cards that point to a user, group, article or activity.
                // The id is stored as a string attribute, parsed as a long, and opened only when
                // it has text.
                if (adapter.isUserCard(message)){
                    String userCardId=message.getStringAttribute("user_card_id",null);
                    if (StringUtils.hasText(userCardId)){
                        long userId=Long.parseLong(userCardId);
                        view.openUser(userId);
                    }
                }else if (adapter.isGroupCard(message)){
                    String groupCardId=message.getStringAttribute("group_card_id",null);
                    if (StringUtils.hasText(groupCardId)){
                        long groupId=Long.parseLong(groupCardId);
                        view.openGroup(groupId);
                    }
                }else if (adapter.isArticleCard(message)){
                    String articleCardId = message.getStringAttribute("article_card_id", null);
                    if (StringUtils.hasText(articleCardId)) {
                        long articleId = Long.parseLong(articleCardId);
                        view.openArticle(articleId);
                    }
                }else if (adapter.isActivitiesCard(message)){
                    String activitiesCardId = message.getStringAttribute("activities_card_id" , null);
                    if (StringUtils.hasText(activitiesCardId)) {
                        long activitiesId = Long.parseLong(activitiesCardId);
                        view.openActivity(activitiesId);
                    }
                }
            }else if (message.getType()==Type.LOCATION){
                // The body is type-checked before the cast, so a location message with some other
                // body is ignored.
                if (message.getBody() instanceof EMLocationMessageBody){
                    EMLocationMessageBody body=(EMLocationMessageBody)message.getBody();
                    LatLng latLng=new LatLng(body.getLatitude(),body.getLongitude());
                    view.showLocation(latLng);
                }
            }else if (message.getType()==Type.VIDEO){
                EMVideoMessageBody videoBody=(EMVideoMessageBody)message.getBody();
                if (videoBody!=null){
                    view.playVideo(videoBody);
                }
            }
        }
    }

    /**
     * Sends a recorded voice file only if it exists and is a regular file. The duration string
     * becomes the body's integer length, so a value that is not numeric throws
     * NumberFormatException.
     */
    public void sendVoiceMessage(String voicePath, String voiceTimeLength, String duration, boolean changed) {
        File file = new File(voicePath);
        if (file.exists() && !file.isDirectory()) {
            EMMessage message = EMMessage.createSendMessage(Type.VOICE);
            message.setChatType(view.getChatType());
            message.setTo(view.getConversationId());
            int len = Integer.parseInt(duration);
            EMVoiceMessageBody body = new EMVoiceMessageBody(file, len);
            message.addBody(body);
            sendMessage(message);
        }
    }

    public void sendTextMessage(String text, List<Long> mentionUserIds) {
        // Text that is empty or only whitespace is dropped, so "   " sends nothing.
        if (!TextUtils.isEmpty(text)&&!TextUtils.isEmpty(text.trim())) {
            EMMessage message = EMMessage.createSendMessage(Type.TXT);
            message.setChatType(view.getChatType());
            EMTextMessageBody txtBody = new EMTextMessageBody(text);
            message.addBody(txtBody);
            message.setTo(view.getConversationId());
            // Mentioned user ids go into a JSON array attribute, for example ids 7 and 9 become
            // [7,9] under "mention_user_ids".
            if (!CollectionUtils.isEmpty(mentionUserIds)) {
                JSONArray userIdsJsonArray = new JSONArray();
                for (Long mentionId : mentionUserIds) {
                    userIdsJsonArray.put(mentionId);
                }
                message.setAttribute("mention_user_ids", userIdsJsonArray);
            }
            sendMessage(message);
        }
    }

    /**
     * Sends one message per selected item, in order, as an image or a video.
     */
    public void sendMediaMessages(boolean sendOriginal, List<MediaItem> selectedMedias) {
        if (selectedMedias != null && selectedMedias.size() != 0) {
            Type type;
            for (MediaItem item : selectedMedias) {
                String filePath = item.path;
                File file = new File(filePath);
                // A missing file or a directory ends the whole loop, so items after it are not
                // sent either.
                if (!file.exists() || file.isDirectory()) {
                    break;
                }
                String groupId = view.getConversationId();
                if (item.isImage) {
                    type = Type.IMAGE;
                } else {
                    // The limit is converted to bytes; with a limit of 10 the threshold is 10 *
                    // 1024 * 1024 = 10485760 bytes. A larger video is skipped with an error in the
                    // title bar, and the loop goes on to the next item.
                    if (file.length() > (videoSizeLimit * 1024 * 1024)) {
                        view.setTitle((CharSequence) context.getString(R.string.error_msg_chat_video_file_size_too_large_format,String.valueOf(videoSizeLimit)));
                        continue;
                    }
                    type = Type.VIDEO;
                }
                EMMessage message = EMMessage.createSendMessage(type);
                message.setChatType(view.getChatType());
                message.setTo(groupId);
                EMImageMessageBody imgBody;
                if (item.isImage){
                    imgBody = new EMImageMessageBody(file);
                    // sendOriginal tells the image body whether to send the full-size image.
                    imgBody.setSendOriginalImage(sendOriginal);
                    message.addBody(imgBody);
                }else{
                    // The item's duration is divided by 1000 and truncated, so 61500 becomes 61.
                    // The null argument leaves the thumbnail path empty, so updateStatus sends
                    // this video through ThumbnailRequest.
                    int len = (int) (item.duration / 1000);
                    EMVideoMessageBody videoBody=new EMVideoMessageBody(filePath,null,len,file.length());
                    message.addBody(videoBody);
                }
                sendMessage(message);
            }
        }
    }

    @Override
    public void loadData(boolean refresh, boolean append) {
        if (view==null) return;
        if (!loadingMore) {
            loadingMore = true;
            List<EMMessage> msgList;
            try {
                List messages = adapter.getItems();
                if (messages == null || messages.size() == 0) {
                    finishLoading();
                    return;
                }
                // The first adapter item is the oldest one shown, so its id is the point to load
                // back from.
                msgList=conversation.loadMoreMsgFromDB(((EMMessage)messages.get(0)).getMsgId(), pageSize);
            } catch (Exception e) {
                ErrorReporter.report(e, "");
                finishLoading();
                return;
            }
            if (msgList.size() > 0) {
                adapter.addAll(true, msgList, false);
                // Runs status handling over every row again, because prepending has shifted the
                // positions of the callbacks that were already attached.
                loadPendingStatuses();
            }
        }
        // Called on every path that does not return early, including when a load is already
        // running, so the view's loading indicator always stops and the flag is cleared.
        finishLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        String conversationId=view.getConversationId();
        // Without a conversation id there is nothing to show, so the host screen is closed.
        if (TextUtils.isEmpty(conversationId)){
            finishHost();
            return;
        }
        if(conversation==null) {
            // The final true asks the manager to create the conversation if it does not exist yet.
            // The conversation is kept across restarts of the screen.
            conversation=chatManager.getConversation(conversationId, view.getConversationType(), true);
        }
        conversation.setExtField("");
        // The unread count is read before all messages are marked read; after that call it would
        // be zero.
        unreadCount =conversation.getUnreadMsgCount();
        conversation.markAllMessagesAsRead();
        // An empty start id loads the newest 20 messages into memory, so getAllMessages returns
        // them.
        conversation.loadMoreMsgFromDB("", 20);
        List<EMMessage> messages=conversation.getAllMessages();
        adapter=new ChatMessageAdapter(messages,getRequestManager(), ChatUtils.getUserCache(),voicePlayer,this);
        // The adapter is registered as the voice player's listener so voice rows can show playback
        // state.
        voicePlayer.setListener(adapter);
        // Runs status handling over every loaded message: unsent ones are sent, in-progress
        // received ones get callbacks, and sender details are fetched.
        loadPendingStatuses();
        view.setAdapter(adapter);
        view.finishLoad(adapter.getItemCount(), false);
        finishLoading();
        // The banner appears only when the unread messages are more than one page. For example, 35
        // unread shows it, while 12 unread are already on screen, so the count is reset to 0.
        if (unreadCount>pageSize){
            view.showUnreadCount(true, unreadCount);
        }else {
            unreadCount =0;
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The screen needs a logged-in user, so it closes when refreshing the current user gives
        // null.
        if(userManager.refreshCurrentUser()==null){
            finishHost();
        }
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder holder, View itemView) {
        if (view==null) return;
        EMMessage msg=adapter.getItem(holder.getAdapterPosition());
        if (msg!=null){
            view.openChatUser(msg.getFrom());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the adapter again as playback listener, because onShow removes it.
        if (voicePlayer!=null) {
            voicePlayer.setListener(adapter);
        }
    }

    public void finishLoading(){
        // Reports the item count to the view with false as the second flag, then allows the next
        // load.
        view.finishLoad(adapter.getItemCount(),false);
        loadingMore=false;
    }

    /**
     * Rebinds the rows on screen once sender data has loaded. It expects the list to use a
     * LinearLayoutManager and does nothing after the adapter has been released.
     */
    protected void refreshVisibleItems() {
        if (view != null && adapter != null) {
            LinearLayoutManager manager = (LinearLayoutManager) view.getRecyclerView().getLayoutManager();
            adapter.notifyItemRangeChanged(manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition());
        }
    }

    /**
     * Moves the list to the first unread message and hides the banner.
     */
    public void scrollToUnread(){
        int targetPosition=0;
        // Finds how many unread messages are not loaded yet; if positive, one load of exactly that
        // many brings them in.
        int loadSize=unreadCount-adapter.getItemCount();
        if (loadSize>0){
            pageSize=loadSize;
            loadData(true, true);
            pageSize=20;
        }
        // This uses the item count after loading. For example, 30 unread with 20 items loads 10
        // more and scrolls to 0. With 25 unread and 40 items, loadSize is -15 and the target is 40
        // - 25 = 15. A loadSize of exactly 0 also targets 0.
        targetPosition=(loadSize < 0) ? adapter.getItemCount() - unreadCount : 0;
        view.getRecyclerView().smoothScrollToPosition(targetPosition);
        view.showUnreadCount(false, 0);
        unreadCount = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (conversation!=null){
            // Detaches status callbacks from every message in memory, so later SDK reports do not
            // reach pooled callbacks that still point at this adapter.
            List<EMMessage> messages=conversation.getAllMessages();
            if (messages != null && messages.size() > 0) {
                for (EMMessage m : messages) {
                    m.setMessageStatusCallback(null);
                }
            }
        }
        if (statusCallbacks!=null){
            if (handler != null) {
                // Removes any delayed row refresh still waiting on the handler before the list is
                // cleared; after this point nothing can reach the released adapter.
                for (MessageStatusCallback callback : statusCallbacks) {
                    if (callback.updateTask!=null) {
                        handler.removeCallbacks(callback.updateTask);
                    }
                }
            }
            statusCallbacks.clear();
        }
        statusCallbacks=null;
        if (voicePlayer!=null) {
            voicePlayer.stop();
            voicePlayer.removeListener(adapter);
            // Stops playback and gives the player's message list back, so the queue keeps no
            // messages from this screen.
            voicePlayer.setMessageList(null);
        }
        adapter=null;
        messageChangeListener=null;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Stops voice playback and detaches the adapter whenever the host shows again; onResume
        // attaches it once more.
        if (voicePlayer!=null) {
            voicePlayer.stop();
            voicePlayer.removeListener(adapter);
        }
    }

    /**
     * Runs on the main looper, so every delayed row refresh touches the adapter on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds every callback that is still waiting for a final status, so onDestroy can cancel their
     * refreshes. Callbacks remove themselves once they finish.
     */
    private List<MessageStatusCallback> statusCallbacks = new ArrayList<>();

    /**
     * Appends the message, starts sending or tracking it at its new last index, and scrolls the
     * list to show it.
     */
    private void sendMessage(EMMessage message) {
        adapter.append(message);
        updateStatus(adapter.getItemCount()-1, message);
        view.getRecyclerView().scrollToPosition(adapter.getItemCount() - 1);
    }

    private void attachStatusCallback(int position, EMMessage message) {
        // Takes a callback from the pool, bound to this row and registered in statusCallbacks, and
        // makes it the message's status listener.
        MessageStatusCallback callback = MessageStatusCallback.obtain(context, position,
                message, handler, adapter, statusCallbacks);
        message.setMessageStatusCallback(callback);
    }

    private void updateStatus(int position, EMMessage message) {
        prepare();
        Status status = message.status();
        // Only messages that have not been sent yet are sent from here; messages in any other
        // state are left alone.
        if (status == Status.CREATE) {
            attachStatusCallback(position, message);
            boolean isSuccess = true;
            if (message.getType() == Type.VIDEO) {
                EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();
                // A video needs an existing local thumbnail file before it can be sent. Without
                // one, the message is cached in the conversation so it stays in history, and
                // ThumbnailRequest sends it later.
                if (TextUtils.isEmpty(videoBody.getLocalThumb()) || !new File(videoBody.getLocalThumb()).exists()) {
                    isSuccess = false;
                }
                // without a thumbnail, the thumbnail request sends the message once it is created
                if (!isSuccess)
                    ApiClient.getInstance(context).add(new ThumbnailRequest(message, context));
            }

            if (isSuccess)
                    chatManager.sendMessage(message);
            else {
                    EMCoversionHelper.addMessageToCache(conversation, message);
            }
        }
        // Received messages that are still downloading get a callback so their rows refresh. The
        // sender's details are fetched so names and avatars appear, except for the "admin" sender;
        // when the fetch succeeds, messageChangeListener refreshes the visible rows.
        if (message.direct() == Direct.RECEIVE) {
            if (status == Status.INPROGRESS) {
                attachStatusCallback(position, message);
            }
            if (!"admin".equals(message.getFrom())) {
                ChatUtils.fetchUser(context, false, message.getFrom(), messageChangeListener);
            }
        }
    }

    /**
     * Status listener for one message row. Instances are pooled and reused, because a callback is
     * attached for every pending message whenever a page loads.
     */
    private static class MessageStatusCallback extends ChatCallback {
        /**
         * Keeps up to 100 released callbacks for reuse; release through recycle stores them here.
         */
        private static final Pools.SynchronizedPool<MessageStatusCallback> callbackPool = new Pools.SynchronizedPool<>(100);

        public static MessageStatusCallback obtain(Context context, int position, EMMessage message,
                                                   Handler handler, ChatMessageAdapter adapter, List<MessageStatusCallback> callbacks) {
            // A reused instance keeps its old error code, so it is reset to 0. Every field is then
            // overwritten, and the application context is stored so the callback does not hold the
            // screen.
            MessageStatusCallback callback = callbackPool.acquire();
            if (callback == null) {
                callback = new MessageStatusCallback();
                Logger.debug("new MessageStatusCallback");
            } else {
                callback.errorCode = 0;
                Logger.debug("use cached MessageStatusCallback");
            }
            if (callbacks != null) callbacks.add(callback);
            callback.position = position;
            callback.message = message;
            callback.isFileMessage = message.getBody() instanceof EMFileMessageBody;
            callback.handler = handler;
            callback.adapter = adapter;
            callback.context = context.getApplicationContext();
            callback.callbacks = callbacks;
            return callback;
        }

        /**
         * Replaces any waiting run of the same task with one 100 ms later, so a burst of progress
         * reports refreshes the row only once.
         */
        protected static void postUpdate(Handler handler, Runnable task) {
            handler.removeCallbacks(task);
            handler.postDelayed(task, 100l);
        }

        /**
         * Checks whether the row at the stored position still holds this message, matched by id or
         * by send time. Rows can shift when messages are inserted or prepended, and reports for a
         * moved row are then ignored.
         */
        private static boolean isSameMessage(ChatMessageAdapter adapter, EMMessage message, int position) {
            if (adapter != null && message != null) {
                EMMessage currentMessage = adapter.getItem(position);
                return currentMessage != null && (message.getMsgId().equals(currentMessage.getMsgId())
                        || message.getMsgTime() == currentMessage.getMsgTime());
            }
            return false;
        }

        private int position;
        private EMMessage message;
        private Handler handler;
        private ChatMessageAdapter adapter;
        private Context context;
        private List<MessageStatusCallback> callbacks;
        /**
         * The last SDK error code, read by updateTask to pick the failure text; 0 means no error.
         */
        private int errorCode = 0;
        boolean isFileMessage;

        public void recycle() {
            callbackPool.release(this);
        }

        /**
         * Created once per instance, so a reused callback posts and removes the same Runnable
         * object. It refreshes the row, and once the message reaches SUCCESS or FAIL it
         * unregisters the callback, detaches it from the message, and returns it to the pool.
         */
        public Runnable updateTask = new Runnable() {
            @Override
            public void run() {
                if (adapter != null) adapter.notifyItemChanged(position);
                if (message.status() == Status.SUCCESS || message.status() == Status.FAIL) {
                    if (message.status() == Status.FAIL) {
                        // 501: invalid content, 602: not in the group
                        if (errorCode == 501){
                            ToastUtil.showResIdsDefault(context, R.string.error_msg_cha_send_fail_format,
                                    new int[]{R.string.error_msg_chat_send_invalid_content});
                        }else if (errorCode == 602){
                            ToastUtil.showResIdsDefault(context, R.string.error_msg_cha_send_fail_format,
                                    new int[]{R.string.error_msg_chat_send_not_in_the_group});
                        }else{
                            ToastUtil.showResIdsDefault(context, R.string.error_msg_cha_send_fail_format,
                                    new int[]{R.string.error_msg_chat_send_connect_fail});
                        }
                    }
                    if (callbacks != null) {
                        // Removing the callback from the list before recycle keeps onDestroy from
                        // cancelling a task that now belongs to another message.
                        callbacks.remove(MessageStatusCallback.this);
                    }
                    message.setMessageStatusCallback(null);
                    recycle();
                }
            }
        };

        @Override
        public void onError(int code, String error) {
            // A not-logged-in error only starts a new login; the row is not updated for it. Other
            // errors are logged and stored for the failure text.
            super.onError(code, error);
            // 201: user not logged in
            if (code == EMError.USER_NOT_LOGIN) {
                ChatHelper.getInstance(context).login();
            } else {
                Logger.error("onError message:" + error + " code:" + code);
                if (isSameMessage(adapter, message, position)) {
                    errorCode = code;
                    postUpdate(handler, updateTask);
                }
            }
        }

        @Override
        public void onProgress(int i, String s) {
            super.onProgress(i, s);
            // Progress refreshes the row only for messages with a file body, such as images, voice
            // and video.
            if (isSameMessage(adapter, message, position) && isFileMessage) {
                postUpdate(handler, updateTask);
            }
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
            // A success clears any earlier error, so the refresh shows no failure text.
            if (isSameMessage(adapter, message, position)) {
                errorCode = 0;
                postUpdate(handler, updateTask);
                Logger.debug("onSuccess progress:" + message.progress() + ",message status:" + message.status().toString());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onEventMainThread(ChatMessagesEvent event) {
        if (!event.received) {
            conversation.setExtField("");
            List<EMMessage> messages=event.messages;
            if (messages!=null&&messages.size()>0){
                for (EMMessage message:messages){
                    onNewMessage(message);
                }
            }
            ChatHelper.getInstance(context).handleChatMessages(event,false);
        }else{
            ChatHelper.getInstance(context).handleReceivedMessages(event.messages, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatMessageEvent event) {
        // Events for other conversations are ignored. For this conversation, change notifications
        // on the adapter are turned back on.
        if (conversation == null || !conversation.conversationId().equals(event.conversationId)) return;
        if (adapter != null) {
            adapter.setNotifyEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnreadCountEvent event) {
        // The event's position is used as the row to send again.
        resendMessage(event.position);
    }

    private void onNewMessage(EMMessage message) {
        if(message==null) return;
        // In a group chat the conversation id is the recipient group, otherwise it is the sender.
        // Messages for other conversations are dropped.
        String toChatName=message.getChatType()==EMMessage.ChatType.GroupChat?message.getTo():message.getFrom();
        if (!toChatName.equals(view.getConversationId())) {
            return;
        }

        // Keeps the list sorted by time. A message newer than the last row, or one arriving in an
        // empty list, is appended. Otherwise the scan goes backwards to the last row older than
        // it. For example, with times [10,20,30] a message at 25 goes to index 2, and one at 5
        // finds nothing older and goes to index 0.
        EMMessage latest=adapter.getItem(adapter.getItemCount()-1);
        int index=0;
        if(latest==null||latest.getMsgTime()<message.getMsgTime()){
            index=adapter.getItemCount();
        }else{
            // insert right after the last message older than this one
            for (int i=adapter.getItemCount()-1;i>-1;i--){
                EMMessage msg=adapter.getItem(i);
                if (msg.getMsgTime()<message.getMsgTime()) {
                    index = i + 1;
                    break;
                }
            }
        }
        adapter.insertItem(index,message,false);
        // The new message is sent or tracked at the index it was inserted at, and marked read
        // because it is now on screen.
        updateStatus(index,message);
        conversation.markMessageAsRead(message.getMsgId());
    }

    private void loadPendingStatuses() {
        // Runs updateStatus for every row, using each row's current index as the position its
        // callback watches.
        List<EMMessage> messages = adapter.getItems();
        if (messages != null && messages.size() > 0) {
            int len = messages.size();
            for (int i = 0; i < len; i++) {
                updateStatus(i, messages.get(i));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntityDeleteEvent event) {
        // The three entity events share one check: changes to a record tied to the shown group
        // chat close the screen.
        refreshGroupRecord(event.entity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntitySaveEvent event) {
        refreshGroupRecord(event.entity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntityLoadEvent event) {
        refreshGroupRecord(event.entity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        // Any family cache event closes the screen.
        finishHost();
    }

    private void refreshGroupRecord(PhotoRecord entity) {
        // Closes the screen only in group chat, and only when the changed record's chat group id
        // equals the open conversation id.
        if (view.getChatType()==EMMessage.ChatType.GroupChat&&entity!=null){
            if (entity.getChatGroupId().equals(view.getConversationId()))
                finishHost();
        }
    }

    MessageChangeListener messageChangeListener;
    /**
     * Given to ChatUtils.fetchUser; when a sender's record arrives, the rows on screen are rebound
     * to show it.
     */
    private final class MessageChangeListener implements ResultCallback<ImageRecord> {
        @Override
        public void onSuccess(ImageRecord imageRecord) {
            refreshVisibleItems();
        }

        @Override
        public void onFailure(String s, Throwable throwable) {

        }
    }

     /**
      * Local Volley request that makes a video thumbnail off the main thread and then sends the
      * waiting message. Only sent video messages get a body; for anything else the request does no
      * work.
      */
     static class ThumbnailRequest extends SimpleLocalRequest<Void>{

        Context context;
        EMMessage message;
        EMVideoMessageBody videoBody;
        public ThumbnailRequest(EMMessage message,Context context) {
            super(null);
            this.context = context.getApplicationContext();
            this.message = message;
            if (message.getType()== EMMessage.Type.VIDEO&&message.direct()== EMMessage.Direct.SEND) {
                videoBody = (EMVideoMessageBody)message.getBody();
            }
        }

        @Override
        public String getUrl() {
            // The video's local path is used as the request URL.
            if (videoBody!=null) {
                return videoBody.getLocalUrl();
            }
            return super.getUrl();
        }

        @Override
        protected Response<Void> parseNetworkResponse(NetworkResponse networkResponse) {
            if (videoBody!=null) {
                try {
                    // The thumbnail is saved in the SDK image folder, named "thvideo_" plus the
                    // MD5 hex of the video path. Because the name comes from the path, the same
                    // video reuses a file made earlier.
                    File saveFile=new File(PathUtil.getInstance().getImagePath(),"thvideo_"+ CryptoUtils.md5Hex(videoBody.getLocalUrl()));
                    if (!saveFile.exists()) {
                        FileOutputStream fos = new FileOutputStream(new File(PathUtil.getInstance().getImagePath(),"thvideo_"+ CryptoUtils.md5Hex(videoBody.getLocalUrl())));
                        // MINI_KIND asks for a small thumbnail, which is written as a JPEG at
                        // quality 100.
                        Bitmap thumBitmap = ThumbnailUtils.createVideoThumbnail(videoBody.getLocalUrl(), MediaStore.Images.Thumbnails.MINI_KIND);
                        thumBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.close();
                    }
                    // The message is sent only after the thumbnail path is stored in the body.
                    // This is the send that updateStatus put off.
                    videoBody.setLocalThumb(saveFile.getAbsolutePath());
                    ChatHelper.getInstance(context);
                    EMClient.getInstance().chatManager().sendMessage(message);
                }catch (Exception e) {
                    ErrorReporter.report(e, "");
                    // On any failure the message is marked FAIL, and the toast is posted to the
                    // main looper, because this method runs on a Volley worker thread.
                    message.setStatus(Status.FAIL);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showResIdsDefault(context, R.string.error_msg_cha_send_fail_format,
                                    new int[]{R.string.error_msg_chat_send_connect_fail});
                        }
                    });
                }
            }
            // The parsed result is not used, so a null success is returned.
            return Response.success(null, null);
        }
    }
}
