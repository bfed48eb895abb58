// Stand-in for the Hyphenate (Easemob) chat SDK's EMConversation, which no registry serves: one
// conversation of the chat stand-in's logged-in user. It holds all its messages in time order (the
// newest ones "loaded" for getAllMessages, older ones brought in by loadMoreMsgFromDB) and writes
// every change through to the user's local database (ChatStore).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    private final EMChatManager manager;
    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();
    private int loaded;
    String extField = "";

    EMConversation(EMChatManager manager, String id, EMConversationType type) {
        this.manager = manager;
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    /** The messages loaded in memory, oldest first: the newest one, those added since, and those loaded with loadMoreMsgFromDB. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages.subList(messages.size() - Math.min(Math.max(loaded, 1), messages.size()), messages.size()));
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized EMMessage getMessage(String msgId, boolean markAsRead) {
        for (EMMessage message : messages) {
            if (message.msgId.equals(msgId)) {
                if (markAsRead) markAsRead(message);
                return message;
            }
        }
        return null;
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) if (message.unread) count++;
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) markAsRead(message);
    }

    public synchronized void markMessageAsRead(String msgId) {
        getMessage(msgId, true);
    }

    private void markAsRead(EMMessage message) {
        if (message.unread) {
            message.unread = false;
            manager.store.saveMessage(id, message);
        }
    }

    /** Up to pageSize messages older than startMsgId (or the newest ones for an empty id), oldest first; they count as loaded from then on. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        if (startMsgId != null && !startMsgId.isEmpty()) {
            end = 0;
            while (end < messages.size() && !messages.get(end).msgId.equals(startMsgId)) end++;
        }
        int start = Math.max(0, end - pageSize);
        loaded = Math.max(loaded, messages.size() - start);
        return new ArrayList<>(messages.subList(start, end));
    }

    /** Removes every message, here and in the local database. */
    public synchronized void clearAllMessages() {
        messages.clear();
        loaded = 0;
        manager.store.deleteMessages(id);
    }

    public synchronized void insertMessage(EMMessage message) {
        add(message);
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String extField) {
        this.extField = extField;
        manager.store.saveConversation(this);
    }

    /** Puts the message in time order (once) and stores it. */
    synchronized void add(EMMessage message) {
        if (!messages.contains(message)) {
            int i = messages.size();
            while (i > 0 && messages.get(i - 1).msgTime > message.msgTime) i--;
            messages.add(i, message);
            loaded++;
        }
        manager.store.saveMessage(id, message);
    }

    /** Keeps messages read from the local database, already in time order. */
    synchronized void restore(EMMessage message) {
        messages.add(message);
    }
}
