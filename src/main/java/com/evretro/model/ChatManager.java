/*
 * Keeps one local SQLite chat database per logged-in owner and reads chat messages from it by type
 * and time range, on top of the Hyphenate chat SDK. openDatabase must run first to set the
 * database field, which queryMessages reads through raw SQL built by buildQuerySql and
 * appendFilter. Each row is turned into an EMMessage by parseMessage and kept only if its type is
 * one that was asked for. The background tasks reuse these queries: LoadMessagesTask pages back
 * through one message type before a given message, and ClearConversationTask deletes the local
 * media files of received messages before clearing the conversation.
 */
package com.evretro.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.b.a.chat.ChatHelper;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.util.ChatUtils;
import com.evretro.util.FileUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.MessageEncoder2;
import com.almenix.lib.util.CollectionUtils;
import com.logging.core.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ChatManager extends BaseManager {

    /**
     * Owner whose database is open now; openDatabase compares the requested owner against it to
     * skip reopening the same file.
     */
    String ownerId;
    /**
     * Null until openDatabase opens a file; every query reads through it, and loadMessages refuses
     * to enqueue work while it is null.
     */
    SQLiteDatabase database;

    protected ChatManager(Context context) {
        super(context);
    }

    /**
     * buildQuerySql uses the first entry as the distinct key and appends the rest with an "x."
     * prefix, so msgid must stay first; parseMessage reads columns by name, so the order of the
     * others does not matter to it.
     */
    static final String[] messageColumns = {
            "msgid",
            "msgtime",
            "msgdirection",
            "conversation",
            "isread",
            "isacked",
            "isdelivered",
            "islistened",
            "status",
            "msgbody",
            "msgtype",
            "bodytype"
    };

    /**
     * Any chat type other than GroupChat or Chat, null included, falls through to ChatRoom.
     */
    private EMConversation.EMConversationType toConversationType(EMMessage.ChatType type) {
        if (type == EMMessage.ChatType.GroupChat) {
            return EMConversation.EMConversationType.GroupChat;
        } else if (type == EMMessage.ChatType.Chat) {
            return EMConversation.EMConversationType.Chat;
        } else {
            return EMConversation.EMConversationType.ChatRoom;
        }
    }

    /**
     * Rebuilds the message from the JSON in msgbody, then overwrites id, time, direction, status
     * and flags with the row's columns; returns null when the body cannot be decoded, and callers
     * skip such rows.
     */
    private EMMessage parseMessage(Cursor cursor, EMMessage.ChatType type, String conversationId) {
        EMMessage message = MessageEncoder2.getMsgFromJson(cursor.getString(cursor.getColumnIndex("msgbody")));
        if (message == null) {
            return null;
        }
        message.setMsgId(cursor.getString(cursor.getColumnIndex("msgid")));
        message.setMsgTime(cursor.getLong(cursor.getColumnIndex("msgtime")));
        // Direction is stored as an enum ordinal; any value other than SEND's ordinal becomes
        // RECEIVE.
        message.setDirection(cursor.getInt(cursor.getColumnIndex("msgdirection")) == EMMessage.Direct.SEND.ordinal() ? EMMessage.Direct.SEND : EMMessage.Direct.RECEIVE);
        int intMsgStatus = cursor.getInt(cursor.getColumnIndex("status"));
        // A stored status that matches none of the four ordinals leaves whatever status the JSON
        // decoding produced.
        if (intMsgStatus == EMMessage.Status.CREATE.ordinal()) {
            message.setStatus(EMMessage.Status.CREATE);
        } else if (intMsgStatus == EMMessage.Status.INPROGRESS.ordinal()) {
            message.setStatus(EMMessage.Status.INPROGRESS);
        } else if (intMsgStatus == EMMessage.Status.SUCCESS.ordinal()) {
            message.setStatus(EMMessage.Status.SUCCESS);
        } else if (intMsgStatus == EMMessage.Status.FAIL.ordinal()) {
            message.setStatus(EMMessage.Status.FAIL);
        }
        // Acked and delivered treat any non-zero value as true, while listened below is true only
        // for exactly 1.
        int intAcked = cursor.getInt(cursor.getColumnIndex("isacked"));
        if (intAcked == 0) {
            message.setAcked(false);
        } else {
            message.setAcked(true);
        }
        int intDelivered = cursor.getInt(cursor.getColumnIndex("isdelivered"));
        if (intDelivered == 0) {
            message.setDelivered(false);
        } else {
            message.setDelivered(true);
        }
        int intListened = cursor.getInt(cursor.getColumnIndex("islistened"));
        message.setListened(intListened == 1);
        // Every message loaded here is marked read, whatever the isread column holds.
        message.setUnread(false);
        message.setChatType(type);
        // Group and room messages get the conversation id as recipient; one-to-one messages keep
        // the recipient from the JSON body.
        if (type == EMMessage.ChatType.GroupChat || type == EMMessage.ChatType.ChatRoom) {
            message.setTo(conversationId);
        }
        return message;
    }

    /**
     * For a group conversation with types IMAGE and VOICE and an end time, this yields "select
     * distinct(x.msgid),x.msgtime,... from 'message' as x left join 'conversation' as x1 ... and (
     * x.msgbody like '%"type":"img"%' or x.msgbody like '%"type":"audio"%') and x.msgtime>? and
     * x.msgtime<? order by msgtime desc".
     */
    private static String buildQuerySql(EMConversation.EMConversationType type, List<EMMessage.Type> messageTypes, boolean endTime) {
        StringBuilder query = new StringBuilder("select distinct(x.msgid)");
        for (int i = 1; i < messageColumns.length; i++) {
            query.append(",").append("x.").append(messageColumns[i]);
        }
        appendFilter(type, query, messageTypes, endTime);
        return query.toString();
    }

    // Message types are matched against the "type" field stored in the JSON message body
    private static void appendFilter(EMConversation.EMConversationType type, StringBuilder query, List<EMMessage.Type> messageTypes, boolean endTime) {
        // The conversation type is inlined as its ordinal, while the conversation id is left as
        // the first bind placeholder.
        query.append(" from 'message' as x left join 'conversation' as x1 on x.conversation=x1.id")
                .append(" where x1.type=").append(type.ordinal())
                .append(" and x1.id").append("=?");
        if (!CollectionUtils.isEmpty(messageTypes)) {
            query.append(" and (");
            for (int i = 0; i < messageTypes.size(); i++) {
                EMMessage.Type eachMessageType = messageTypes.get(i);
                if (i > 0) {
                    query.append(" or ");
                }
                query.append(" x.msgbody like '%\"type\":\"");
                String eachMessageTypeStr;
                if (eachMessageType == EMMessage.Type.IMAGE) {
                    eachMessageTypeStr = "img";
                } else if (eachMessageType == EMMessage.Type.VOICE) {
                    eachMessageTypeStr = "audio";
                } else {
                    // Other types use their lower-case enum name, so VIDEO becomes "video" and
                    // FILE becomes "file".
                    eachMessageTypeStr = eachMessageType.toString().toLowerCase(Locale.US);
                }
                query.append(eachMessageTypeStr)
                        .append("\"%'");
            }
            query.append(")");
        }
        // The placeholders come in the order conversation id, start time, then end time if
        // present, and queryMessages builds its argument array in that same order.
        query.append(" and x.msgtime>? ");
        if (endTime) {
            query.append(" and x.msgtime<? ");
        }
        // Newest first, so a limit keeps the most recent matching messages.
        query.append(" order by msgtime desc");
    }

    /**
     * A limit of zero or less adds no limit clause, and an end time of zero or less drops the
     * upper bound; both bounds are exclusive.
     */
    private List<EMMessage> queryMessages(List<EMMessage.Type> messageTypes, EMMessage.ChatType type, String conversationId, long startMessageTime, long endMessageTime, int limit) {
        EMConversation.EMConversationType conversationType = toConversationType(type);
        // The same end-time test decides both the SQL shape and the argument count, which keeps
        // placeholders and arguments matched.
        String querySql = buildQuerySql(conversationType, messageTypes, endMessageTime > 0);
        if (limit > 0) {
            querySql = querySql + " limit " + limit;
        }
        String[] queryArgs;
        if (endMessageTime > 0) {
            queryArgs = new String[]{conversationId, String.valueOf(startMessageTime), String.valueOf(endMessageTime)};
        } else {
            queryArgs = new String[]{conversationId, String.valueOf(startMessageTime)};
        }
        Cursor cursor = null;
        List<EMMessage> messages = null;
        try {
            cursor = database.rawQuery(querySql, queryArgs);
            messages = new ArrayList<>(cursor.getCount());
            EMMessage eachMessage;
            while (cursor.moveToNext()) {
                eachMessage = parseMessage(cursor, type, conversationId);
                // The LIKE filter is only a substring match on the raw JSON, so each parsed
                // message is checked again against the requested types.
                if (eachMessage != null && messageTypes.contains(eachMessage.getType())) {
                    messages.add(eachMessage);
                }
            }
        } catch (Exception e) {
            // Errors are logged and swallowed: the result is null if the query throws before the
            // list exists, or a partial list if parsing throws midway.
            Logger.error(e, "");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return messages;
    }

    /**
     * Pages backwards: the page ends just before the time of startMessageId, looked up in the SDK
     * conversation; a null id or an unknown message leaves the time at 0, so the newest messages
     * come back.
     */
    private List<EMMessage> queryMessagesFromId(List<EMMessage.Type> messageTypes, EMMessage.ChatType type, String conversationId, String startMessageId, int limit) {
        EMConversation.EMConversationType conversationType = toConversationType(type);
        EMConversation eachConversation = EMClient.getInstance().chatManager().getConversation(conversationId, conversationType, true);
        long startMessageTime = 0L;
        if (startMessageId != null) {
            EMMessage oldLastMessage = eachConversation.getMessage(startMessageId, false);
            if (oldLastMessage != null) {
                startMessageTime = oldLastMessage.getMsgTime();
            }
        }
        // The time of the start message is the exclusive upper bound. An end time of 0 means no upper bound.
        return queryMessages(messageTypes, type, conversationId, 0L, startMessageTime, limit);
    }

    /**
     * Returns this for chaining and does nothing when no one is logged in, ownerId is null, or
     * that owner's database is already open.
     */
    public ChatManager openDatabase(String ownerId) {
        if (!ChatHelper.getInstance(appContext).isLoggedIn()) {
            return this;
        }
        if (ownerId == null || ownerId.equals(this.ownerId)) {
            return this;
        }
        // The previous owner's database is closed before the field is replaced.
        if (database != null && database.isOpen()) {
            database.close();
        }
        String dbFileName = String.format("%s.db", ownerId);
        // For owner "u1" the file is <filesDir>/easemobDB/u1.db, opened private to the app.
        database = appContext.openOrCreateDatabase(appContext.getFilesDir().getAbsolutePath() + "/easemobDB/" + dbFileName, Context.MODE_PRIVATE, null);
        this.ownerId = ownerId;
        return this;
    }

    /**
     * Covers all four file-bearing types; pass an end time of zero or less for no upper bound.
     */
    public List<EMMessage> queryMediaMessages(EMMessage.ChatType type, String conversationId, long startMessageTime, long endMessageTime) {
        return queryMessagesChecked(
                Arrays.asList(
                        EMMessage.Type.VOICE,
                        EMMessage.Type.IMAGE,
                        EMMessage.Type.VIDEO,
                        EMMessage.Type.FILE
                ),
                type,
                conversationId,
                startMessageTime,
                endMessageTime);
    }

    /**
     * Returns null without querying when the chat type is null, the id is empty or no types are
     * given; -1 asks for no row limit.
     */
    public List<EMMessage> queryMessagesChecked(List<EMMessage.Type> messageTypes, EMMessage.ChatType type, String conversationId, long startMessageTime, long endMessageTime) {

        if (type == null || TextUtils.isEmpty(conversationId) || CollectionUtils.isEmpty(messageTypes)) {
            return null;
        }

        return queryMessages(messageTypes, type, conversationId, startMessageTime, endMessageTime, -1);
    }

    /**
     * Resolves the conversation from the record's chat group id; a null record, no login, or an
     * unknown conversation returns quietly without calling the callback.
     */
    public void clearConversationById(PhotoRecord photoRecord, ResultCallback<Boolean> callback) {
        if (photoRecord == null) {
            return;
        }
        if (!ChatHelper.getInstance(appContext).isLoggedIn()) {
            return;
        }
        EMConversation eachConversation = EMClient.getInstance().chatManager().getConversation(photoRecord.getChatGroupId());
        if (eachConversation != null) {
            enqueue(new ClearConversationTask(eachConversation, callback));
        }
    }

    /**
     * Same silent return on null input or no login; otherwise the clearing work is queued.
     */
    public void clearConversation(EMConversation conversation, ResultCallback<Boolean> callback) {
        if (conversation == null) {
            return;
        }
        if (!ChatHelper.getInstance(appContext).isLoggedIn()) {
            return;
        }
        enqueue(new ClearConversationTask(conversation, callback));
    }

    /**
     * produce does the deleting and clearing, and onResult casts its argument to Boolean to match
     * what produce returns before passing it on.
     */
    private class ClearConversationTask implements BaseManager.BackgroundTask<Object> {

        EMConversation conversation;
        ResultCallback<Boolean> callback;

        public ClearConversationTask(EMConversation conversation, ResultCallback<Boolean> callback) {
            this.conversation = conversation;
            this.callback = callback;
        }

        // Deletes the local media files of received messages, then clears the conversation
        public Boolean clearConversationMessages() {
            if (conversation != null) {
                // Chat is the default, so any conversation type other than GroupChat or ChatRoom
                // is read as one-to-one.
                EMMessage.ChatType chatType = EMMessage.ChatType.Chat;
                switch (conversation.getType()) {
                    case GroupChat:
                        chatType = EMMessage.ChatType.GroupChat;
                        break;
                    case ChatRoom:
                        chatType = EMMessage.ChatType.ChatRoom;
                        break;
                }
                // Start 0 and end -1 select every media message in the conversation with no upper
                // bound.
                List<EMMessage> messages = queryMediaMessages(chatType, conversation.conversationId(), 0L, -1L);
                if (messages != null && !messages.isEmpty()) {
                    for (EMMessage each : messages) {
                        EMMessage.Type eachMessageType = each.getType();
                        boolean isReceiving = each.direct() == EMMessage.Direct.RECEIVE;
                        String localFileToDelete = "";
                        // Only voice, image, video and file messages reach here, and their bodies
                        // are file bodies, which this cast relies on.
                        EMFileMessageBody fileMessageBody = (EMFileMessageBody) each.getBody();
                        String thumbToDelete;
                        switch (eachMessageType) {
                            case VOICE:
                                localFileToDelete = ChatUtils.getLocalVoicePath(fileMessageBody.getRemoteUrl());
                                break;
                            case IMAGE:
                                localFileToDelete = ChatUtils.getLocalImagePath(fileMessageBody.getRemoteUrl());
                                thumbToDelete = ((EMImageMessageBody) fileMessageBody).thumbnailLocalPath();
                                if (isReceiving) {
                                    FileUtils.deleteFile(thumbToDelete);
                                }
                                break;
                            case VIDEO:
                                localFileToDelete = ChatUtils.getLocalVideoPath(fileMessageBody.getRemoteUrl());
                                thumbToDelete = ((EMVideoMessageBody) fileMessageBody).getLocalThumb();
                                if (isReceiving) {
                                    FileUtils.deleteFile(thumbToDelete);
                                }
                                break;
                            case FILE:
                                localFileToDelete = ChatUtils.getLocalFilePath(fileMessageBody.getRemoteUrl());
                                break;
                        }
                        // Only files of received messages are deleted; the files of sent messages
                        // are left on disk.
                        if (isReceiving) {
                            FileUtils.deleteFile(localFileToDelete);
                        }
                    }
                }
                // Messages are cleared only after their files are handled, because the file paths
                // come from those messages.
                conversation.clearAllMessages();
            }
            // Reports true even when there was no conversation or no media to delete.
            return true;
        }

        public void notifyResult(Boolean clearResult) {
            if (callback != null) {
                callback.onSuccess(clearResult);
            }
        }

        @Override
        public void onResult(Object result) {
            notifyResult((Boolean) result);
        }

        @Override
        public Object produce() {
            return clearConversationMessages();
        }
    }

    /**
     * Carries the arguments of one loadMessages call and runs a single-type backward query;
     * onResult hands the list, which may be null, to the callback.
     */
    private class LoadMessagesTask implements BaseManager.BackgroundTask<Object> {

        EMMessage.Type messageType;
        EMMessage.ChatType chatType;
        String conversationId;
        String startMessageId;
        int limit;
        ListCallback<EMMessage> callback;

        public LoadMessagesTask(EMMessage.Type messageType, EMMessage.ChatType chatType, String conversationId, String startMessageId, int limit, ListCallback<EMMessage> callback) {
            this.messageType = messageType;
            this.conversationId = conversationId;
            this.chatType = chatType;
            this.callback = callback;
            this.startMessageId = startMessageId;
            this.limit = limit;
        }

        public List<EMMessage> loadMessages() {
            return queryMessagesFromId(Collections.singletonList(messageType), chatType, conversationId, startMessageId, limit);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onResult(Object result) {
            notifyMessages((List<EMMessage>) result);
        }

        public void notifyMessages(List<EMMessage> messages) {
            if (callback != null) {
                callback.onListSuccess(messages);
            }
        }

        @Override
        public Object produce() {
            return loadMessages();
        }
    }

    /**
     * Login is checked before the database, so a logged-out caller gets "need login first" even
     * when no database is open; both failures reach the callback only, and nothing is queued.
     */
    public void loadMessages(EMMessage.Type messageType, EMMessage.ChatType chatType, String conversationId, String startMessageId, int limit, ListCallback<EMMessage> callback) {

        if (!ChatHelper.getInstance(appContext).isLoggedIn()) {
            if (callback != null) {
                callback.onFailure("need login first", null);
            }
            return;
        }

        if (database == null) {
            if (callback != null) {
                callback.onFailure("need init first", null);
            }
            return;
        }

        enqueue(new LoadMessagesTask(messageType, chatType, conversationId, startMessageId, limit, callback));
    }
}
