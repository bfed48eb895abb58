// Stand-in for the Hyphenate (Easemob) chat SDK's EMChatManager, which no registry serves: the
// logged-in user's conversations (in memory, written through to ChatStore). Sending stores the
// message in its conversation, uploads its file to the in-memory ChatServer, posts it to the
// receivers' mailboxes and ends in SUCCESS (or FAIL) with the message's status callback told.
// Mail for this user is delivered on the main thread to the message listeners.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    final ChatStore store = new ChatStore();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private Handler mainHandler;

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    synchronized void open(Context context, String user) {
        conversations.clear();
        store.open(context, user, this, conversations);
    }

    synchronized void close() {
        conversations.clear();
        store.close();
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    /** Opening a group's conversation joins the user to the group on the server. */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(this, id, type);
            conversations.put(id, conversation);
            store.saveConversation(conversation);
        }
        String user = EMClient.getInstance().currentUser;
        if (conversation != null && type != EMConversation.EMConversationType.Chat && user != null) {
            ChatServer.INSTANCE.join(id, user);
        }
        return conversation;
    }

    public synchronized List<EMConversation> getConversationsByType(EMConversation.EMConversationType type) {
        List<EMConversation> result = new ArrayList<>();
        for (EMConversation conversation : conversations.values()) {
            if (conversation.getType() == type) result.add(conversation);
        }
        return result;
    }

    /** Drops the conversation; its messages stay in the database unless deleteMessages. */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation conversation = conversations.remove(id);
        store.deleteConversation(id);
        if (deleteMessages) store.deleteMessages(id);
        return conversation != null;
    }

    /**
     * This stub sends synchronously, so the progress, success or error callback runs on the
     * caller's thread before this returns, unlike the SDK, which sends in the background and
     * reports on another thread.
     */
    public void sendMessage(EMMessage message) {
        EMClient client = EMClient.getInstance();
        String user = client.currentUser;
        if (user == null) {
            fail(message, null, EMError.USER_NOT_LOGIN, "not logged in");
            return;
        }
        message.from = user;
        message.direct = EMMessage.Direct.SEND;
        EMConversation conversation = getConversation(message.to, conversationType(message.chatType), true);
        message.status = EMMessage.Status.INPROGRESS;
        conversation.add(message);
        EMMessageBody body = message.getBody();
        if (body instanceof EMFileMessageBody) {
            EMFileMessageBody fileBody = (EMFileMessageBody) body;
            try {
                fileBody.remoteUrl = ChatServer.INSTANCE.upload(readFile(fileBody.localUrl), fileBody.fileName);
                fileBody.secret = java.util.UUID.randomUUID().toString();
                if (fileBody instanceof EMImageMessageBody) {
                    fileBody.thumbRemote = fileBody.remoteUrl;
                } else if (fileBody.thumbLocal != null && new File(fileBody.thumbLocal).isFile()) {
                    fileBody.thumbRemote = ChatServer.INSTANCE.upload(readFile(fileBody.thumbLocal), new File(fileBody.thumbLocal).getName());
                }
            } catch (IOException e) {
                fail(message, conversation, EMError.FILE_NOT_FOUND, "file not found: " + fileBody.localUrl);
                return;
            }
            message.progress = 100;
            if (message.statusCallback != null) message.statusCallback.onProgress(100, null);
        }
        ChatServer.INSTANCE.post(message);
        message.status = EMMessage.Status.SUCCESS;
        conversation.add(message);
        if (message.statusCallback != null) message.statusCallback.onSuccess();
        if (ChatServer.INSTANCE.hasMail(user)) fetchMail();
    }

    private void fail(EMMessage message, EMConversation conversation, int code, String error) {
        message.status = EMMessage.Status.FAIL;
        if (conversation != null) conversation.add(message);
        if (message.statusCallback != null) message.statusCallback.onError(code, error);
    }

    /** Fetches the file of a received message into its local path. */
    public void downloadAttachment(EMMessage message) {
        // This stub downloads synchronously and tells the status callback before returning, unlike
        // the SDK, which downloads in the background.
        EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        try {
            writeFile(body.localUrl, ChatServer.INSTANCE.download(body.remoteUrl));
            body.downloadStatus = EMFileMessageBody.EMDownloadStatus.SUCCESSED;
            message.status = EMMessage.Status.SUCCESS;
            save(message);
            if (message.statusCallback != null) message.statusCallback.onSuccess();
        } catch (IOException e) {
            body.downloadStatus = EMFileMessageBody.EMDownloadStatus.FAILED;
            message.status = EMMessage.Status.FAIL;
            save(message);
            if (message.statusCallback != null) message.statusCallback.onError(EMError.FILE_DOWNLOAD_FAILED, e.getMessage());
        }
    }

    /**
     * headers are ignored in this stub, which takes the bytes straight from the in-memory server,
     * and the callback runs on the caller's thread, unlike the SDK, which uses them in its
     * background HTTP download.
     */
    public void downloadFile(String remoteUrl, String localPath, Map<String, String> headers, EMCallBack callback) {
        try {
            writeFile(localPath, ChatServer.INSTANCE.download(remoteUrl));
        } catch (IOException e) {
            callback.onError(EMError.FILE_DOWNLOAD_FAILED, e.getMessage());
            return;
        }
        callback.onProgress(100, null);
        callback.onSuccess();
    }

    /** Sends a read ack for a received message to its sender (when the options ask for acks). */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        EMClient client = EMClient.getInstance();
        if (client.currentUser == null) throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        if (client.options != null && !client.options.requireAck) return;
        ChatServer.INSTANCE.ack(to, messageId);
    }

    public void setMessageListened(EMMessage message) {
        message.listened = true;
        save(message);
    }

    private void save(EMMessage message) {
        String id = message.chatType == EMMessage.ChatType.Chat && message.direct == EMMessage.Direct.RECEIVE ? message.from : message.to;
        store.saveMessage(id, message);
    }

    /** Delivers the user's mail on the main thread, if the user is still logged in then. */
    void fetchMail() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        final String user = EMClient.getInstance().currentUser;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (user.equals(EMClient.getInstance().currentUser)) deliver(ChatServer.INSTANCE.take(user));
            }
        });
    }

    private void deliver(List<Object> mail) {
        List<EMMessage> received = new ArrayList<>(), commands = new ArrayList<>(), read = new ArrayList<>();
        for (Object item : mail) {
            if (item instanceof ChatServer.ReadAck) {
                EMMessage message = findSent(((ChatServer.ReadAck) item).msgId);
                if (message != null) {
                    message.acked = true;
                    save(message);
                    read.add(message);
                }
                continue;
            }
            EMMessage message = MessageEncoder2.getMsgFromJson((String) item);
            if (message == null) continue;
            message.direct = EMMessage.Direct.RECEIVE;
            message.status = EMMessage.Status.SUCCESS;
            message.unread = true;
            message.delivered = true;
            if (message.type == EMMessage.Type.CMD) {
                commands.add(message);
                continue;
            }
            if (message.getBody() instanceof EMFileMessageBody) fetchFiles(message.type, (EMFileMessageBody) message.getBody());
            String id = message.chatType == EMMessage.ChatType.Chat ? message.from : message.to;
            getConversation(id, conversationType(message.chatType), true).add(message);
            received.add(message);
        }
        for (EMMessageListener listener : listeners) {
            if (!received.isEmpty()) listener.onMessageReceived(received);
            if (!commands.isEmpty()) listener.onCmdMessageReceived(commands);
            if (!read.isEmpty()) listener.onMessageRead(read);
        }
    }

    private synchronized EMMessage findSent(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.getMessage(msgId, false);
            if (message != null && message.direct == EMMessage.Direct.SEND) return message;
        }
        return null;
    }

    /** Received files go to the chat folders: the thumbnail (as "th" + name), images and voice at once, videos when asked for. */
    private static void fetchFiles(EMMessage.Type type, EMFileMessageBody body) {
        PathUtil paths = PathUtil.getInstance();
        File dir = type == EMMessage.Type.IMAGE ? paths.getImagePath() : type == EMMessage.Type.VOICE ? paths.getVoicePath()
                : type == EMMessage.Type.VIDEO ? paths.getVideoPath() : paths.getFilePath();
        body.localUrl = new File(dir, lastSegment(body.remoteUrl)).getAbsolutePath();
        body.downloadStatus = EMFileMessageBody.EMDownloadStatus.PENDING;
        body.thumbLocal = null;
        try {
            if (body.thumbRemote != null) {
                String thumb = new File(paths.getImagePath(), "th" + lastSegment(body.thumbRemote)).getAbsolutePath();
                writeFile(thumb, ChatServer.INSTANCE.download(body.thumbRemote));
                body.thumbLocal = thumb;
                body.thumbStatus = EMFileMessageBody.EMDownloadStatus.SUCCESSED;
            }
            if (type != EMMessage.Type.VIDEO) {
                writeFile(body.localUrl, ChatServer.INSTANCE.download(body.remoteUrl));
                body.downloadStatus = EMFileMessageBody.EMDownloadStatus.SUCCESSED;
            }
        } catch (IOException e) {
            body.downloadStatus = EMFileMessageBody.EMDownloadStatus.FAILED;
        }
    }

    private static String lastSegment(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    static EMConversation.EMConversationType conversationType(EMMessage.ChatType chatType) {
        return EMConversation.EMConversationType.values()[chatType.ordinal()];
    }

    private static byte[] readFile(String path) throws IOException {
        if (path == null) throw new IOException("no file");
        return Files.readAllBytes(new File(path).toPath());
    }

    private static void writeFile(String path, byte[] data) throws IOException {
        if (data == null) throw new IOException("no such file on the server");
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
