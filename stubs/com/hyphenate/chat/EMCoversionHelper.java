// Stand-in for the Hyphenate (Easemob) chat SDK's EMCoversionHelper (name as the app spells it),
// which no registry serves: puts a message into a conversation without sending it.
package com.hyphenate.chat;

public class EMCoversionHelper {
    public static void addMessageToCache(EMConversation conversation, EMMessage message) {
        conversation.add(message);
    }
}
