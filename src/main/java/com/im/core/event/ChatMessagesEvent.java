/*
 * Wraps one batch of chat messages for the event bus; the flags are public and mutable so a
 * subscriber can set them on the event object.
 */
package com.im.core.event;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Posted on the event bus with a batch of chat messages. handled is set once a notification was
 * given for them; received marks a batch to be handled as received commands only.
 */
public class ChatMessagesEvent {
    public final List<EMMessage> messages;
    public boolean handled;
    public boolean received;

    public ChatMessagesEvent(List<EMMessage> messages) {
        this.messages = messages;
    }
}
