// Stand-in for the Hyphenate (Easemob) chat SDK's EMMessage, which no registry serves: a chat
// message of the chat stand-in (in-memory server, see ChatServer), with its body, extension
// attributes, direction, status and read/ack/listened flags.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    public enum Direct {SEND, RECEIVE}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    final Type type;
    Direct direct;
    ChatType chatType = ChatType.Chat;
    volatile Status status = Status.CREATE;
    String msgId = UUID.randomUUID().toString();
    long msgTime = System.currentTimeMillis();
    String from, to;
    boolean unread, acked, delivered, listened;
    int progress;
    final List<EMMessageBody> bodies = new ArrayList<>(1);
    final Map<String, Object> attributes = new LinkedHashMap<>();
    EMCallBack statusCallback;

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    /** A message to send, from the logged-in user. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().currentUser;
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMClient.getInstance().currentUser;
        message.unread = true;
        return message;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return bodies.isEmpty() ? null : bodies.get(0);
    }

    public void addBody(EMMessageBody body) {
        bodies.add(body);
    }

    public Direct direct() {
        return direct;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public int progress() {
        return progress;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    /** Told of the send's (or download's) progress, success or failure. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONArray value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        if (value instanceof Boolean) return (Boolean) value;
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    /** Throws when the attribute is missing or is no JSON array. */
    public JSONArray getJSONArrayAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value instanceof JSONArray) return (JSONArray) value;
        try {
            if (value != null) return new JSONArray(value.toString());
        } catch (JSONException e) {
            throw new HyphenateException(EMError.GENERAL_ERROR, key + " is no JSON array");
        }
        throw new HyphenateException(EMError.GENERAL_ERROR, "attribute " + key + " not found");
    }
}
