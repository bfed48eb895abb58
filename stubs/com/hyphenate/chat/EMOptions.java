// Stand-in for the Hyphenate (Easemob) chat SDK's EMOptions, which no registry serves: the chat
// stand-in's settings (it sends read acks only when requireAck is set).
package com.hyphenate.chat;

public class EMOptions {
    boolean acceptInvitationAlways = true, requireAck = true, requireDeliveryAck, chatroomOwnerLeave = true,
            deleteMessagesAsExitGroup = true, autoAcceptGroupInvitation = true;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }

    public void allowChatroomOwnerLeave(boolean value) {
        chatroomOwnerLeave = value;
    }

    public void setDeleteMessagesAsExitGroup(boolean value) {
        deleteMessagesAsExitGroup = value;
    }

    public void setAutoAcceptGroupInvitation(boolean value) {
        autoAcceptGroupInvitation = value;
    }
}
