/*
 * Carries a conversation ID and a Hyphenate chat type together; neither value is checked, and both
 * fields stay public and mutable.
 */
package com.evretro.event.chat;

import com.hyphenate.chat.EMMessage;

public class ChatMessageEvent {

    public String conversationId;

    public EMMessage.ChatType chatType;

    public ChatMessageEvent(String conversationId, EMMessage.ChatType chatType) {
        this.conversationId = conversationId;
        this.chatType = chatType;
    }
}
