// Part of the stand-in for the Hyphenate (Easemob) chat SDK, which no registry serves: the small
// working replacement for the chat server, kept in memory in this process. It registers a user's
// password at the first login and checks it afterwards, keeps uploaded files, group members (a
// user joins by opening the group's conversation) and, per user, the messages and read acks
// waiting to be delivered at that user's client.
package com.hyphenate.chat;

import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class ChatServer {
    static final ChatServer INSTANCE = new ChatServer();

    /** A read ack for a message that the mailbox's owner sent. */
    static final class ReadAck {
        final String msgId;

        ReadAck(String msgId) {
            this.msgId = msgId;
        }
    }

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, List<Object>> mailboxes = new HashMap<>();
    private final Map<String, Set<String>> groupMembers = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    /** 0, or the error code of a failed login. */
    synchronized int login(String user, String password) {
        String known = passwords.get(user);
        // Unlike Hyphenate's server, which rejects a user that was never registered, an unknown
        // user here is registered with the password it brings, so its first login always returns
        // 0.
        if (known == null) passwords.put(user, password);
        return known == null || known.equals(password) ? 0 : EMError.USER_AUTHENTICATION_FAILED;
    }

    synchronized void join(String groupId, String user) {
        members(groupId).add(user);
    }

    private Set<String> members(String groupId) {
        Set<String> members = groupMembers.get(groupId);
        if (members == null) groupMembers.put(groupId, members = new LinkedHashSet<>());
        return members;
    }

    /** Puts the sent message (in its JSON form) in the mailbox of each receiver but the sender. */
    synchronized void post(EMMessage message) {
        String json = MessageEncoder2.getJSONMsg(message);
        Set<String> receivers = new LinkedHashSet<>();
        if (message.chatType == EMMessage.ChatType.Chat) {
            receivers.add(message.to);
        } else {
            // Sending to a group also makes the sender a member here, whereas Hyphenate refuses
            // messages to groups the sender has not joined.
            join(message.to, message.from);
            receivers.addAll(members(message.to));
        }
        receivers.remove(message.from);
        for (String receiver : receivers) mailbox(receiver).add(json);
    }

    synchronized void ack(String sender, String msgId) {
        mailbox(sender).add(new ReadAck(msgId));
    }

    private List<Object> mailbox(String user) {
        List<Object> mailbox = mailboxes.get(user);
        if (mailbox == null) mailboxes.put(user, mailbox = new ArrayList<>());
        return mailbox;
    }

    /** Hands over (and empties) the user's mailbox. */
    synchronized List<Object> take(String user) {
        List<Object> mail = mailboxes.remove(user);
        return mail == null ? new ArrayList<>() : mail;
    }

    synchronized boolean hasMail(String user) {
        List<Object> mail = mailboxes.get(user);
        return mail != null && !mail.isEmpty();
    }

    /** Keeps the file and returns its remote URL, which ends in a unique name for it. */
    synchronized String upload(byte[] data, String fileName) {
        String url = "chatserver:/chatfiles/" + UUID.randomUUID() + "_" + fileName;
        files.put(url, data);
        return url;
    }

    /** The file at that remote URL, or null. */
    synchronized byte[] download(String url) {
        return url == null ? null : files.get(url);
    }
}
